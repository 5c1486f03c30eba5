/*
 * On a long press, looks up the post at that position and asks whether to delete it. The OK button
 * is wired to UserExplorerDeleteConfirmListener with that post and row view, and the No button to
 * UserExplorerDeleteCancelListener.
 */
package app.prirorix.com;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class UserExplorerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserExplorer explorer;

    UserExplorerItemLongClickListener(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int clicked, long l) {
        Post list_item = (Post) explorer.listView
                .getItemAtPosition(clicked);
        AlertDialog.Builder alert = new AlertDialog.Builder(explorer);
        // The dialog is not cancelable, so Back or an outside touch does not close it, and only
        // one of its two buttons can.
        alert.setMessage((new StringBuilder())
                .append(explorer.getString(R.string.delete_post)).append("?")
                .toString()).setCancelable(false)
                .setPositiveButton((new StringBuilder()).append(explorer.getString(R.string.ok)).append("!").toString(), new UserExplorerDeleteConfirmListener(this, list_item, view))
                .setNegativeButton(explorer.getString(R.string.no), new UserExplorerDeleteCancelListener(this));
        alert.create().show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
