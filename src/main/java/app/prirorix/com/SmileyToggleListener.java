package app.prirorix.com;

import android.view.View;

/**
 * The smiley button shows or hides the smiley grid.
 */
final class SmileyToggleListener implements View.OnClickListener {

	final Chat chat;

	SmileyToggleListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void onClick(View view) {
		chat.smileyBox.setVisibility(chat.smileyBox.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
	}
}
