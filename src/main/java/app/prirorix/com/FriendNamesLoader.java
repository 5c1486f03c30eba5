/*
 * Fills ListEditorFragment's friend autocomplete from the friends content provider. In the
 * background it reads every friendid/friendname row into fragment.friendIdsByName and into the
 * names array. On the UI thread it attaches the names through an ArrayAdapter. If none were found
 * it queries once more; if there are still none, it starts a FriendsSyncTask, shows a retry toast
 * and pops the activity's fragment back stack. The map must exist before execute, which
 * onCreateView ensures.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.prirorix.com.feed.FriendsSyncTask;
import app.prirorix.com.model.Settings2;
import app.fastpro.com.R;

import java.util.List;

final class FriendNamesLoader extends AsyncTask {
    /**
     * Written by the background query and read in onPostExecute. It stays null when the cursor is
     * null or empty.
     */
    private String[] names;
    final ListEditorFragment fragment;
    
    private FriendNamesLoader(final ListEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * The byte is ignored; this constructor only forwards to the private one.
     */
    FriendNamesLoader(final ListEditorFragment fragment, final byte ignored) {
        this(fragment);
    }
    
    /**
     * Always returns null. The result travels in names and the map, and any exception is only
     * printed.
     */
    private List<Settings2> loadFriendNames() {
        try {
            this.queryFriendNames();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    private void queryFriendNames() {
        final Cursor query = this.fragment.getActivity().getContentResolver().query(FriendsListContentProvider.CONTENT_URI, new String[] { "friendid", "friendname" }, (String)null, (String[])null, (String)null);
        if (query != null) {
            if (query.moveToFirst()) {
                // The array has one slot per row, filled in cursor order. A name that occurs twice
                // appears twice here, but the map keeps only the later id.
                this.names = new String[query.getCount()];
                int n = 0;
                do {
                    this.fragment.friendIdsByName.put(query.getString(query.getColumnIndexOrThrow("friendname")), query.getString(query.getColumnIndexOrThrow("friendid")));
                    this.names[n] = query.getString(query.getColumnIndexOrThrow("friendname"));
                    ++n;
                } while (query.moveToNext());
            }
            // Closed only when the query returned a cursor.
            query.close();
        }
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        return this.loadFriendNames();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        try {
            if (this.names != null && this.names.length > 0) {
                final ArrayAdapter adapter = new ArrayAdapter(this.fragment.getActivity(), 17367043, (Object[])this.names);
                this.fragment.friendInput.setAdapter(adapter);
            }
            else {
                // This second query runs on the main thread.
                this.queryFriendNames();
                if (this.names != null && this.names.length > 0) {
                    final ArrayAdapter adapter2 = new ArrayAdapter(this.fragment.getActivity(), 17367043, (Object[])this.names);
                    this.fragment.friendInput.setAdapter(adapter2);
                }
                else {
                    // No friends stored yet: start a sync
                    final FriendsSyncTask friendsSyncTask = new FriendsSyncTask();
                    if (Build.VERSION.SDK_INT >= 11) {
                        friendsSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[])new Object[] { this.fragment.getActivity(), false, null });
                    }
                    else {
                        friendsSyncTask.execute(new Object[] { this.fragment.getActivity(), false, null });
                    }
                    final Toast toast = Toast.makeText(this.fragment.getActivity(), (CharSequence)this.fragment.getString(R.string.retry), Toast.LENGTH_SHORT);
                    toast.show();
                    this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
