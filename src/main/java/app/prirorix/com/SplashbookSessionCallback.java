/*
 * Sends every Facebook session status change to Splashbook's static handler with the stored
 * activity, passing the session and state but not the exception.
 */
package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

final class SplashbookSessionCallback implements com.facebook.Session.StatusCallback {
	final Splashbook splashbook;

	SplashbookSessionCallback(Splashbook splashbook) {
		this.splashbook = splashbook;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		Splashbook.onSessionStateChange(splashbook, session, state);
	}
}
