package app.prirorix.com;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Removes the tapped member from the edited list (this is how the hidden list's authors are shown
 * again), through the provider's DELETELISTMEMBER path as UserExplorer does for favourites.
 */
final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final ListEditorFragment fragment;
    
    MemberItemClickListener(final ListEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final Cursor member = (Cursor)this.fragment.membersAdapter.getItem(n);
        this.fragment.getActivity().getContentResolver().delete(Uri.parse(listsContentProvider.newsUri + "/DELETELISTMEMBER"), "memberuid=? AND listid=?", new String[] { member.getString(member.getColumnIndex("memberuid")), member.getString(member.getColumnIndex("listid")) });
        if (this.fragment.getActivity() instanceof Listsbook) {
            final Listsbook listsbook = (Listsbook)this.fragment.getActivity();
            // what 1 makes ListsbookHandler reload the shown list and its feed, as after an addition.
            listsbook.uiHandler.sendMessage(Message.obtain(listsbook.uiHandler, 1));
        }
    }
}
