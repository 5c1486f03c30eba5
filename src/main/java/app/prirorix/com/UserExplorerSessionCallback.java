/*
 * Sends each Facebook session status change to UserExplorer's static onSessionStateChange, passing
 * only the session and state. Neither the stored explorer nor the exception is passed along.
 */
package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

final class UserExplorerSessionCallback implements com.facebook.Session.StatusCallback {
    final UserExplorer explorer;

    UserExplorerSessionCallback(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final void call(Session session, SessionState sessionState, Exception exception) {
        UserExplorer.onSessionStateChange(session, sessionState);

        if (sessionState == SessionState.OPENED_TOKEN_UPDATED) {
        }
    }
}
