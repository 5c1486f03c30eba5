/*
 * Session callback that passes each state change to onSessionStateChange and then finishes the
 * activity with the dialog animations, for every state including OPENED_TOKEN_UPDATED.
 */
package app.prirorix.com;

import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback4 implements Session.StatusCallback {

	final newsCursorReadingFragment fragment;

	SessionStatusCallback4(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	public final void call(final Session session, final SessionState state,
			final Exception exception) {
		newsCursorReadingFragment.onSessionStateChange(session, state);
		if (state == SessionState.OPENED_TOKEN_UPDATED) {
			fragment.finish();
			fragment.overridePendingTransition(R.anim.indialogz,
					R.anim.outdialogz);
		} else
		{
			fragment.finish();
			fragment.overridePendingTransition(R.anim.indialogz,
					R.anim.outdialogz);
		}
	}
}
