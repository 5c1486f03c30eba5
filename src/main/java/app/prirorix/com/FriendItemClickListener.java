/*
 * Handles a pick from ListEditorFragment's friend autocomplete. It inserts the chosen name as a
 * member row through the lists content provider, then starts a favorites feed load and asks a
 * hosting Listsbook to reload. The target is the Listsbook's list id, or the current user's
 * favorites id when no Listsbook hosts the fragment. The friend's uid is looked up in
 * friendIdsByName, which FriendNamesLoader fills.
 */
package app.prirorix.com;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import app.prirorix.com.feed.FeedLoader;
import app.fastpro.com.R;

import java.util.ArrayList;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final ListEditorFragment fragment;
    
    FriendItemClickListener(final ListEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The favorites id is Utility.currentUserId followed by "fav"; for example, user 42 gives
        // "42fav".
        String string;
        if (this.fragment.listsbook != null) {
            string = this.fragment.listsbook.getListId();
        }
        else {
            string = String.valueOf(Utility.currentUserId) + "fav";
        }
        // b stays true unless the favorites cap is hit. When it is false nothing is inserted, but
        // the input is still cleared and the reload message is still sent.
        boolean b = true;
        // The favorites list is limited in size
        if (string.equals(String.valueOf(Utility.currentUserId) + "fav") && this.fragment.membersAdapter.getCount() >= 10) {
            final Toast text = Toast.makeText(this.fragment.getActivity(), (CharSequence)this.fragment.getString(R.string.toomanypages), Toast.LENGTH_LONG);
            text.setGravity(17, 0, 0);
            text.show();
            b = false;
        }
        final String string2 = this.fragment.friendInput.getText().toString();
        final ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
        if (b) {
            // The typed text is stored as both name and membername. memberuid is null when the
            // text matches no key in friendIdsByName. root 0 matches the loader's root=? filter,
            // and usercreated 1 sorts the row first under usercreated DESC.
            list.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri).withValue("listid", string).withValue("name", string2).withValue("membername", string2).withValue("memberuid", this.fragment.friendIdsByName.get(string2)).withValue("root", 0).withValue("ownerid", Utility.currentUserId).withValue("usercreated", 1).withYieldAllowed(true).build());
            try {
                // The authority string must match the lists provider. Either failure returns
                // early, so the feed load, the input reset and the reload message are all skipped.
                this.fragment.getActivity().getContentResolver().applyBatch("app.fastpro.com.LISTS.contentprovider", (ArrayList)list);
                ((InputMethodManager)this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.friendInput.getApplicationWindowToken(), 0);
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
                return;
            }
            catch (OperationApplicationException ex2) {
                ex2.printStackTrace();
                return;
            }
            final FeedLoader feedLoader = new FeedLoader();
            if (Build.VERSION.SDK_INT >= 11) {
                // From API 11 a plain execute runs tasks one at a time, so the pool executor is
                // used to avoid queuing behind other tasks. The feed loaded is always the
                // favorites one, whatever list was edited.
                feedLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[])new Object[] { this.fragment.getActivity(), String.valueOf(Utility.currentUserId) + "fav" });
            }
            else {
                feedLoader.execute(new Object[] { this.fragment.getActivity(), String.valueOf(Utility.currentUserId) + "fav" });
            }
        }
        this.fragment.friendInput.setText((CharSequence)"");
        if (this.fragment.getActivity() instanceof Listsbook) {
            final Listsbook listsbook = (Listsbook)this.fragment.getActivity();
            // what 1 makes ListsbookHandler reload the shown list and its feed.
            final Message obtain = Message.obtain(listsbook.uiHandler, 1, Integer.valueOf(0), Integer.valueOf(0), (Object)1);
            listsbook.uiHandler.sendMessage(obtain);
        }
    }
}
