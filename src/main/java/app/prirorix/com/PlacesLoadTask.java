package app.prirorix.com;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import app.prirorix.com.models.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored friends for SharePlaces' tagging: they fill friendsTags and are offered as
 * comma-separated completions in friendsInput (the names getFriendIdsCsv looks up).
 */
final class PlacesLoadTask extends AsyncTask<String, Void, List<Friend>> {

    final SharePlaces places;

    PlacesLoadTask(SharePlaces places, byte b) {
        this.places = places;
    }

    @Override
    protected final List<Friend> doInBackground(String... params) {
        return storedFriends(places);
    }

    /** The friends stored by the friends sync, by name; LoadFriendsTask2 reads them the same way. */
    static List<Friend> storedFriends(Context context) {
        List<Friend> friends = new ArrayList<Friend>();
        Cursor cursor = context.getContentResolver().query(FriendsListContentProvider.CONTENT_URI,
                new String[] { "friendid", "friendname" }, null, null, "friendname");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Friend friend = new Friend();
                friend.id = cursor.getString(0);
                friend.name = cursor.getString(1);
                friends.add(friend);
            }
            cursor.close();
        }
        return friends;
    }

    @Override
    protected final void onPostExecute(List<Friend> friends) {
        places.friendsTags = friends;
        List<String> names = new ArrayList<String>();
        for (Friend friend : friends)
            names.add(friend.name);
        places.friendsInput.setAdapter(new ArrayAdapter<String>(places, android.R.layout.simple_dropdown_item_1line, names));
        places.friendsInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    }
}
