/*
 * Click handler that only dismisses the dialog it was built with; LikeTask attaches one to the OK
 * button of its error dialog.
 */
package app.prirorix.com.feed;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    private final Dialog m_dl;
    final LikeTask owner;

    DialogDismissListener(LikeTask likeTask, Dialog dl2) {
        owner = likeTask;
        m_dl = dl2;
    }

    @Override
    public final void onClick(View v) {
        m_dl.dismiss();
    }
}
