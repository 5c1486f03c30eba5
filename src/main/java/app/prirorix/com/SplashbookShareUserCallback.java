/*
 * Hands a fetched Graph user to SplashbookShare only when the request's session is the same object
 * as the activity's current session. The check compares identity, so a reply that arrives after
 * the session was replaced is ignored.
 */
package app.prirorix.com;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class SplashbookShareUserCallback implements Request.GraphUserCallback {
    final SplashbookShare share;

    SplashbookShareUserCallback(SplashbookShare splashbookShare) {
        share = splashbookShare;
    }

    @Override
    public final void onCompleted(GraphUser graphUser, Response response) {
        if (response.getRequest().getSession() == share.session) {
            SplashbookShare.onUserFetched(share, graphUser);
        }
    }
}
