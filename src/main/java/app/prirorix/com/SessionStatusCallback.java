/*
 * Hands each Facebook session change to FirstStart.onSessionStateChange, and on a token update
 * also clicks the next button to move the tutorial on.
 */
package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback implements Session.StatusCallback {

	final FirstStart firstStart;
	
	SessionStatusCallback(final FirstStart firstStart) {
		this.firstStart = firstStart;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		
		FirstStart.onSessionStateChange(session, state);
		if (state == SessionState.OPENED_TOKEN_UPDATED)
		firstStart.nextButton.performClick();
		
	}
}
