/*
 * Receives a raw Graph API result string and posts it to the explorer's handler, where
 * FeedParseRunnable turns it into a post list request.
 */
package app.prirorix.com;

public final class FeedCallback extends ApiCallback {
	final UserExplorer explorer;

	boolean fromFeed;

	public FeedCallback(UserExplorer userExplorer, boolean b) {
		explorer = userExplorer;
		fromFeed = b;
	}

	public final void onResult(String s) {
		explorer.handler.post(new FeedParseRunnable(this, s));
	}
}
