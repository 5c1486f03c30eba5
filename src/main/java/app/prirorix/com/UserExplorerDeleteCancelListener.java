/*
 * Handles the negative button of the delete-post dialog. Clicking it only cancels the dialog, and
 * the post stays as it is.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class UserExplorerDeleteCancelListener implements
        DialogInterface.OnClickListener {
    final UserExplorerItemLongClickListener parent;

    UserExplorerDeleteCancelListener(UserExplorerItemLongClickListener item_listener) {
        parent = item_listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int proceed) {
        dialog.cancel();
    }
}
