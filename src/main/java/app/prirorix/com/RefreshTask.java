package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;

/**
 * Signs in to the chat for the conversation and listens for its messages; then the send button
 * works. When the server can't be reached the error is shown.
 */
final class RefreshTask extends AsyncTask<String, Void, Exception> {

	final InboxDetails details;

	RefreshTask(InboxDetails details) {
		this.details = details;
	}

	@Override
	protected void onPreExecute() {
		details.loadingBar2.setVisibility(View.VISIBLE);
	}

	@Override
	protected Exception doInBackground(String... params) {
		try {
			details.connection.login();
			details.connection.connection.addPacketListener(details.chatListener, details.chatManager);
			return null;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception error) {
		details.loadingBar2.setVisibility(View.GONE);
		if (error == null) {
			details.sendButton.setClickable(true);
			details.sendButton.setEnabled(true);
			details.sendButton.setVisibility(View.VISIBLE);
		} else {
			details.showDialog(details, "Error: " + error.getMessage());
		}
	}
}
