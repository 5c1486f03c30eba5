/*
 * Handles a pull on the favourites list. It shows the indicator, starts a FeedLoader for the
 * user's "fav" list, and hides the indicator after a fixed two seconds, independent of the loader.
 */
package app.prirorix.com;

import android.os.Handler;

import app.prirorix.com.feed.FeedLoader;

final class PageRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	
	final Hackbook activity;

	PageRefreshListener(Hackbook h) {
		this.activity=h;
	}

	// Called when a pull-to-refresh is triggered on the favourites list.
	@Override
	public void onRefresh() {
		activity.favRefresh.post(new PageRefreshPostRunnable(this));
		new Handler().postDelayed(new PageRefreshDelayRunnable(this), 2 * 1000);
		new FeedLoader().execute(activity, Utility.currentUserId
				+ "fav");
	
		
	}
}
