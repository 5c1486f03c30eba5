/*
 * Hands a fetched Graph user to Splashbook only if the completed request used the same session
 * object that the activity holds now. Replies that belong to a replaced session are dropped.
 */
package app.prirorix.com;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class SplashbookUserCallback implements Request.GraphUserCallback {
	final Splashbook splashbook;

	SplashbookUserCallback(Splashbook splashbook) {
		this.splashbook = splashbook;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		if (response.getRequest().getSession() == splashbook.session) {
			Splashbook.onUserFetched(splashbook, user);
		}
	}
}
