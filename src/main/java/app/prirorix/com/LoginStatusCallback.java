package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session status callback that ignores its arguments and always calls
 * ActionBarActivity.onLoginStatusChange().
 */
final class LoginStatusCallback implements com.facebook.Session.StatusCallback {

final ActionBarActivity activity;

LoginStatusCallback(ActionBarActivity act) {
    activity = act;
}

@Override
public final void call(Session session, SessionState sessionstate,Exception exception) {
            ActionBarActivity.onLoginStatusChange();
        	}
}
