package app.prirorix.com;

import android.app.Activity;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * Records the asked permissions as granted keys once their request returns with the token
 * updated; a refused or failed request records nothing. It listens for that one answer only.
 */
final class PermissionKeysCallback implements Session.StatusCallback {

	private final UILApplication application;
	private final List<String> keys;

	PermissionKeysCallback(Activity activity, List<String> keys) {
		this.application = (UILApplication) activity.getApplication();
		this.keys = keys;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		session.removeCallback(this);
		if (state == SessionState.OPENED_TOKEN_UPDATED && exception == null)
			application.addKeys(keys);
	}
}
