package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.fastpro.com.R;

import org.json.JSONObject;

/**
 * Opens a conversation: fetches the friend's name and picture from the network once (kept in
 * friendNameMap and cacheMap for the notification bar), then hides the spinner and shows the
 * last message.
 */
final class LoadChatTask extends AsyncTask<String, Void, JSONObject> {

	final Chat chat;
	private final String friendId;

	LoadChatTask(Chat chat, byte b) {
		this.chat = chat;
		this.friendId = chat.currentFriendId;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		if (friendId == null || chat.cacheMap.containsKey(friendId)) {
			return null;
		}
		try {
			Bundle fields = new Bundle();
			fields.putString("fields", "name,picture");
			return new JSONObject(Utility.facebook.request(friendId, fields, "GET"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject friend) {
		if (friend != null) {
			JSONObject picture = friend.optJSONObject("picture");
			if (picture != null && picture.optJSONObject("data") != null) {
				chat.cacheMap.put(friendId, picture.optJSONObject("data").optString("url"));
			}
			if (friend.has("name") && !chat.friendNameMap.containsKey(friendId)) {
				chat.friendNameMap.put(friendId, friend.optString("name"));
			}
		}
		chat.findViewById(R.id.progresschat).setVisibility(View.GONE);
		chat.messageList.setSelection(chat.chatMessages.size() - 1);
	}
}
