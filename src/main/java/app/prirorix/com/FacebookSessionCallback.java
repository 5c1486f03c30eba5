package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards each Facebook session status change to the static
 * ActionBarActivityFragmentSliding.onSessionStateChanged, ignoring the session, state, exception
 * and stored activity.
 */
final class FacebookSessionCallback implements Session.StatusCallback {
    final ActionBarActivityFragmentSliding activity;

    FacebookSessionCallback(
            ActionBarActivityFragmentSliding abactivity) {
        activity = abactivity;
    }
    @Override
    public final void call(Session session, SessionState sessionstate,
                           Exception exception) {
        ActionBarActivityFragmentSliding.onSessionStateChanged();
    }
}
