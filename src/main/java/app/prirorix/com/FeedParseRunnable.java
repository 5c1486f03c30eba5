/*
 * Runs on the explorer's handler with the string from FeedCallback. It marks a load as in progress
 * and passes the string to the shared loader, carrying the callback's fromFeed flag so
 * PostsResultCallback knows whether to append or replace.
 */
package app.prirorix.com;

final class FeedParseRunnable implements Runnable {
	
	final FeedCallback parent;
	
	private final String json;

	FeedParseRunnable(FeedCallback feedcallback, String s) {
		parent = feedcallback;
		json = s;
	}

	public final void run() {
		parent.explorer.loadingNext = true;
		try {
			if (json != null) {
				String json = this.json;
				PostsResultCallback callback = new PostsResultCallback(parent.explorer, parent.fromFeed);
				boolean fromFeed = parent.explorer.viewPager.getCurrentItem() == 2;
				Utility.facebookLoader.startListRequest(json, callback, parent.explorer, fromFeed, parent.explorer.userProfile.name);
			}
		} catch (Exception localException) {
			parent.explorer.loadingNext = false;
			localException.printStackTrace();
		}
	}
}
