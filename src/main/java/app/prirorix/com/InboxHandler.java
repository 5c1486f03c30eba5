package app.prirorix.com;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

/**
 * Adds a received message to the conversation on the main thread, with the chat sound and
 * vibration when they are on.
 */
final class InboxHandler extends Handler {

	final InboxDetails details;

	InboxHandler(InboxDetails details) {
		this.details = details;
	}

	@Override
	public void handleMessage(Message msg) {
		details.messages.add((ChatMessage) msg.obj);
		details.adapter.notifyDataSetChanged();
		details.listView.setSelection(details.messages.size() - 1);
		if (details.soundOn) {
			InboxDetails.playChatSound(details);
		}
		if (details.vibrationOn) {
			((Vibrator) details.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
		}
	}
}
