package app.prirorix.com;

import android.os.AsyncTask;

/**
 * Back on the conversation: stops listening and closes the chat connection, in the background.
 */
final class ExitTask extends AsyncTask<String, Void, Void> {

	final InboxDetails details;

	ExitTask(InboxDetails details) {
		this.details = details;
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			details.connection.connection.removePacketListener(details.chatListener);
			details.connection.connection.disconnect();
		} catch (Exception e) {
		}
		return null;
	}
}
