package app.prirorix.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.fastpro.com.R;

/**
 * The send button of a conversation (InboxDetails: the typed reply goes to the other person and
 * joins the thread) or of the private message screen (SharePVT: asks for the text, sends it to
 * the picked friend over the chat and closes the screen; with no friend picked yet it opens the
 * picker).
 */
final class SendClickListener implements View.OnClickListener {

	final InboxDetails details;
	final SharePVT sharePVT;

	SendClickListener(InboxDetails details) {
		this.details = details;
		this.sharePVT = null;
	}

	SendClickListener(SharePVT sharePVT) {
		this.details = null;
		this.sharePVT = sharePVT;
	}

	@Override
	public final void onClick(View view) {
		if (details != null) {
			sendReply();
		} else if (sharePVT.selectedFriendId == null) {
			sharePVT.toggleFriendsLayout();
		} else {
			askText();
		}
	}

	private void sendReply() {
		EditText box = (EditText) details.findViewById(R.id.commentet);
		String text = box.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		try {
			details.connection.send(details.toUserId, text);
		} catch (Exception e) {
			details.showDialog(details, details.getString(R.string.error));
			return;
		}
		details.messages.add(new ChatMessage(details.toUserId, Utility.currentUserId,
				Utility.currentUserName, text, InboxDetails.currentTimeString()));
		details.adapter.notifyDataSetChanged();
		box.setText("");
	}

	private void askText() {
		final EditText input = new EditText(sharePVT);
		input.setText(sharePVT.extraText);
		new AlertDialog.Builder(sharePVT).setTitle(sharePVT.selectedFriendName).setView(input)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						if (text.length() > 0) {
							send(sharePVT.selectedFriendId, text);
						}
					}
				}).show();
	}

	/** Signs in on a connection of its own, sends, and signs out, away from the main thread. */
	private void send(final String friendId, final String text) {
		new Thread() {
			@Override
			public void run() {
				try {
					ChatService service = new ChatService();
					service.login();
					try {
						service.send(friendId, text);
					} finally {
						service.connection.disconnect();
					}
					sharePVT.lastMessage = text;
					sharePVT.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(sharePVT, R.string.posted, Toast.LENGTH_SHORT).show();
							sharePVT.finish();
						}
					});
				} catch (Exception e) {
					sharePVT.runOnUiThread(new ToastRunnable(sharePVT, "Error: " + e.getMessage()));
				}
			}
		}.start();
	}
}
