package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * The conversation screen's session callback: passes each session change to
 * InboxDetails.onSessionStateChange.
 */
final class SessionCallback implements Session.StatusCallback {

	final InboxDetails details;

	SessionCallback(InboxDetails details) {
		this.details = details;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		InboxDetails.onSessionStateChange(session, state);
	}
}
