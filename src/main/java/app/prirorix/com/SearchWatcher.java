package app.prirorix.com;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Jumps PhotoTag's friends list to the first row whose name starts with the typed text, ignoring
 * case (the same search as FriendsSearchWatcher of the friends screen).
 */
final class SearchWatcher implements TextWatcher {
	final PhotoTag photoTag;

	SearchWatcher(PhotoTag photoTag) {
		this.photoTag = photoTag;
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
			String query = photoTag.searchBox.getText().toString();
			int result = 0;
			Cursor cursor = photoTag.adapter.getCursor();
			if (cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor.getColumnIndex("friendname"));
					if (name.length() >= query.length() && query.equalsIgnoreCase(name.substring(0, query.length()))) {
						photoTag.friendsList.setSelection(result);
						return;
					}
					result++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		}
	}
}
