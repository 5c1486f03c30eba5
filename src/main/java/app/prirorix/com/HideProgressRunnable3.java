/*
 * Posted to the swipe-refresh view by PostsResultCallback to stop its refresh indicator once posts
 * arrive.
 */
package app.prirorix.com;

final class HideProgressRunnable3 implements Runnable {
	final PostsResultCallback parent;
	
	HideProgressRunnable3(PostsResultCallback postsresultcallback1) {
		parent = postsresultcallback1;
	}

	public final void run() {
		parent.explorer.swipeRefresh.setRefreshing(false);
	}
}
