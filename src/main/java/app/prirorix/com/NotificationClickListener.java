package app.prirorix.com;

import android.view.View;

/**
 * A tap on the notification bar opens the conversation of the friend who wrote (position in the
 * online list) and hides the bar.
 */
final class NotificationClickListener implements View.OnClickListener {

	final Chat chat;
	private final int position;

	NotificationClickListener(Chat chat, int position) {
		this.chat = chat;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		chat.notificationLayout.setVisibility(View.GONE);
		chat.onFriendSelected(position);
	}
}
