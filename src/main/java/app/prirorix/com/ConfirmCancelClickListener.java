/*
 * Handles the yes button of the delete confirmation. It turns the same dialog into a wait
 * indicator and starts a RemoveItemTask for the row's comment id.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.model.Comment;
import app.prirorix.com.feed.RemoveItemTask;

final class ConfirmCancelClickListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    private final Comment news;
    private final NewsFeedAdapter adapter;
    private final int position;

    ConfirmCancelClickListener(Dialog dialog1, Comment news1, NewsFeedAdapter newsfeedadapter, int i) {
        super();
        dialog = dialog1;
        news = news1;
        adapter = newsfeedadapter;
        position = i;
    }

    public final void onClick(View view) {
        // Dismissing and then calling showWaitDialog swaps the yes/no layout for the wait layout
        // on the same Dialog object. That dialog is then passed to the task along with the id,
        // adapter and bound row position.
        dialog.dismiss();
        NewsFeedAdapter.showWaitDialog(dialog);
        (new RemoveItemTask()).execute(new Object[] {
            news.id, adapter, Integer.valueOf(position), dialog
         });
    }
}
