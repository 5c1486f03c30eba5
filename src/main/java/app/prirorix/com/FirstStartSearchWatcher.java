package app.prirorix.com;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the favorites list to the first friend whose name starts with the typed search text,
 * ignoring case. It walks FirstStart.adapter's cursor from the top, counting rows, and selects
 * that count in the fragment's favoritesList. For example, typing "an" over the names "Bob",
 * "Anna" selects position 1. Any exception, such as from a null cursor, is swallowed.
 */
final class FirstStartSearchWatcher implements TextWatcher {
    final StartPageFragment fragment;

    FirstStartSearchWatcher(StartPageFragment owner) {
        fragment = owner;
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
            int textlenght = FirstStart.searchText.getText().toString().length();
            int result = 0;
            String query = FirstStart.searchText.getText().toString();
            Cursor cursor = FirstStart.adapter.getCursor();
            if (cursor.moveToFirst()) {
                do {
                    // A null name throws, and the catch below ends the search silently.
                    String name = cursor.getString(cursor.getColumnIndex("friendname"));
                    // names shorter than the typed text cannot match
                    if (name.length() >= textlenght) {
                        String prefix = (String) name.subSequence(0, textlenght);
                        boolean equals = query.equalsIgnoreCase(prefix);
                        if (equals) {
                            fragment.favoritesList.setSelection(result);
                            cursor.moveToLast();
                            return;
                        }
                    }
                    result++;
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {

        }
    }
}
