package app.prirorix.com;

import android.view.View;

/**
 * Hides the chat's notification bar with its slide-out animation.
 */
final class HideNotificationRunnable implements Runnable {

	final Chat chat;

	HideNotificationRunnable(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void run() {
		chat.slideOutAnimation.reset();
		chat.notificationLayout.startAnimation(chat.slideOutAnimation);
		chat.notificationLayout.setVisibility(View.GONE);
	}
}
