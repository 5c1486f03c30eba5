package app.prirorix.com;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Jumps a friends list to the first friend whose name starts with the typed text, ignoring case:
 * the chat's online friends (under the list's pull header row) or the private message screen's
 * friend picker.
 */
final class SearchTextWatcher implements TextWatcher {

	final Chat chat;
	final SharePVT sharePVT;

	SearchTextWatcher(Chat chat) {
		this.chat = chat;
		this.sharePVT = null;
	}

	SearchTextWatcher(SharePVT sharePVT) {
		this.chat = null;
		this.sharePVT = sharePVT;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String query = s.toString();
		try {
			if (chat != null) {
				for (int i = 0; i < chat.onlineFriends.size(); i++) {
					if (chat.onlineFriends.get(i).name.regionMatches(true, 0, query, 0, query.length())) {
						chat.onlineFriendsList.setSelection(i + 1);
						return;
					}
				}
			} else {
				Cursor cursor = sharePVT.friendsAdapter.getCursor();
				int position = 0;
				if (cursor.moveToFirst()) {
					do {
						String name = cursor.getString(cursor.getColumnIndex("friendname"));
						if (name.regionMatches(true, 0, query, 0, query.length())) {
							sharePVT.friendsList.setSelection(position);
							return;
						}
						position++;
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		}
	}
}
