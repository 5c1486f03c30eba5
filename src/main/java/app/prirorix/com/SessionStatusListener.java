package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * The chat screen's session callback: passes each session change to Chat.onSessionStateChange.
 */
final class SessionStatusListener implements Session.StatusCallback {

	final Chat chat;

	SessionStatusListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Chat.onSessionStateChange(session, state);
	}
}
