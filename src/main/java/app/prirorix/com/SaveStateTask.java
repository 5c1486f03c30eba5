package app.prirorix.com;

import android.os.AsyncTask;

/**
 * The user leaves the chat screen: signs out of the chat (the friends see them offline) and
 * closes the connection, in the background; coming back signs in again (LoadOnlineStatusTask).
 */
final class SaveStateTask extends AsyncTask<String, Void, Void> {

	final Chat chat;

	SaveStateTask(Chat chat, byte b) {
		this.chat = chat;
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			chat.chatService.connection.disconnect();
		} catch (Exception e) {
		}
		return null;
	}
}
