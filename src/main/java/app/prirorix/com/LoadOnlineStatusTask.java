package app.prirorix.com;

import android.os.AsyncTask;

import app.prirorix.com.models.Friend;

import java.util.List;

/**
 * Signs in to the chat again when the screen comes back with the connection closed, and adds
 * the friends online to the list.
 */
final class LoadOnlineStatusTask extends AsyncTask<String, Void, List<Friend>> {

	final Chat chat;

	LoadOnlineStatusTask(Chat chat, byte b) {
		this.chat = chat;
	}

	@Override
	protected List<Friend> doInBackground(String... params) {
		return LoadFriendsTask.signIn(chat);
	}

	@Override
	protected void onPostExecute(List<Friend> online) {
		LoadFriendsTask.show(chat, online);
	}
}
