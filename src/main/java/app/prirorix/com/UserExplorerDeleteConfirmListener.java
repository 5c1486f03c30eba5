/*
 * Handles the positive button of the delete confirmation. It shows the explorer's wait dialog,
 * then starts DeletePostTask with the post id, the explorer, that same dialog and the long-pressed
 * row view.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.view.View;

import app.prirorix.com.feed.DeletePostTask;
import app.prirorix.com.model.Post;

final class UserExplorerDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    final UserExplorerItemLongClickListener parent;
    private final Post item;
    private final View view;

    UserExplorerDeleteConfirmListener(UserExplorerItemLongClickListener item_listener,
            Post post, View view) {
        parent = item_listener;
        this.item = post;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int proceed) {
    	// The wait dialog is shown before the task starts, and any exception thrown while starting
    	// the task is swallowed.
    	UserExplorer.showWaitDialog(parent.explorer.waitDialog);
        try{
        new DeletePostTask().execute(item.id, parent.explorer, parent.explorer.waitDialog, view);
        }catch (Exception e) {

        }
    }
}
