/*
 * Loads the stored friends off the main thread, then on the main thread hands the same list to
 * ShareTextPageAdmin's friends list and to the autocomplete of its tag field.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import app.prirorix.com.models.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored friends for ShareTextPageAdmin's tagging: they fill friendsData and are offered
 * as comma-separated completions in friendsInput (the names getFriendIdsString looks up).
 */
final class LoadFriendsTask2 extends AsyncTask<Void, Void, List<Friend>> {

    final ShareTextPageAdmin admin;

    LoadFriendsTask2(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    protected final List<Friend> doInBackground(Void... params) {
        // Runs on the background thread, so only data is read here; every view change waits for
        // onPostExecute.
        return PlacesLoadTask.storedFriends(admin);
    }

    @Override
    protected final void onPostExecute(List<Friend> friends) {
        // Clearing first makes a second run replace the list rather than append duplicates.
        admin.friendsData.clear();
        admin.friendsData.addAll(friends);
        admin.friendsAdapter.notifyDataSetChanged();
        List<String> names = new ArrayList<String>();
        for (Friend friend : friends)
            names.add(friend.name);
        // A fresh adapter of plain names is set on each run; the comma tokenizer lets several
        // names be completed in one field, and ends each completed name with ", ".
        admin.friendsInput.setAdapter(new ArrayAdapter<String>(admin, android.R.layout.simple_dropdown_item_1line, names));
        admin.friendsInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    }
}
