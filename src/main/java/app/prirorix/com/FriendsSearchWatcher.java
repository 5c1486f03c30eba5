package app.prirorix.com;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the friends list to the first friend whose name starts with the typed search text,
 * ignoring case. It walks the adapter's cursor from the top, counting rows, and selects that count
 * in listView. For example, typing "jo" over the names "Ann", "Joe" selects position 1. Any
 * exception, such as from a null cursor, is swallowed.
 */
final class FriendsSearchWatcher implements TextWatcher {
    final FriendsList friendsList;

    FriendsSearchWatcher(FriendsList friendslist) {
        friendsList = friendslist;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        try {
            // Empty text has length 0, so the first row's empty prefix matches and row 0 is
            // selected.
            int textlenght = friendsList.searchField.getText().toString().length();
            int result = 0;
            String query = friendsList.searchField.getText().toString();
            Cursor cursor = friendsList.adapter.getCursor();
            if (cursor.moveToFirst()) {
                do {
                    // A null name throws, and the catch below ends the search silently.
                    String name = cursor.getString(cursor.getColumnIndex("friendname"));
                    // names shorter than the typed text cannot match
                    if (name.length() >= textlenght) {
                        String prefix = (String) name.subSequence(0, textlenght);
                        boolean equals = query.equalsIgnoreCase(prefix);
                        if (equals) {
                            friendsList.listView.setSelection(result);
                            cursor.moveToLast();
                            return;
                        }
                    }
                    result++;
                }
                while (cursor.moveToNext());
            }
        } catch(Exception e) {}
    }
}
