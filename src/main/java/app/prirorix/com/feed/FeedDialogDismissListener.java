/*
 * Click handler that only dismisses the dialog it was built with; FeedLikeTask attaches one to the
 * OK button of its error dialog.
 */
package app.prirorix.com.feed;

import android.app.Dialog;
import android.view.View;

final class FeedDialogDismissListener implements View.OnClickListener {

    private final Dialog m_dl;
    final FeedLikeTask owner;

    FeedDialogDismissListener(FeedLikeTask feedLikeTask, Dialog dl2) {
        owner = feedLikeTask;
        m_dl = dl2;
    }

    @Override
    public final void onClick(View v) {
        m_dl.dismiss();
    }
}
