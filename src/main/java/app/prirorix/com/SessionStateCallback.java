/*
 * On every Facebook session status change, refreshes the UI through the static
 * ActionBarActivityFragment.updateUI, whatever state or error is passed in.
 */
package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStateCallback implements Session.StatusCallback {
	
	final ActionBarActivityFragment fragment;
	
	SessionStateCallback(final ActionBarActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		
		ActionBarActivityFragment.updateUI();
		
	}
}
