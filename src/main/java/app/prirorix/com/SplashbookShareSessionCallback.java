/*
 * Sends Facebook session status changes to SplashbookShare's static handler with the stored
 * activity. The exception argument is not passed on, so the handler sees errors only through the
 * state.
 */
package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

final class SplashbookShareSessionCallback implements com.facebook.Session.StatusCallback {
    final SplashbookShare share;

    SplashbookShareSessionCallback(SplashbookShare splashbookShare) {
        share = splashbookShare;
    }

    @Override
    public final void call(Session session, SessionState sessionState, Exception ex) {
        SplashbookShare.onSessionStateChange(share, session, sessionState);
    }
}
