package app.prirorix.com;

import app.prirorix.com.feed.FriendsSyncTask;

/**
 * Pulling the private message screen's list syncs the friends list again (the picker follows
 * the friends provider).
 */
final class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final SharePVT sharePVT;

	PullRefreshListener(SharePVT sharePVT) {
		this.sharePVT = sharePVT;
	}

	@Override
	public void onRefresh() {
		new FriendsSyncTask().execute(sharePVT, false, null);
		sharePVT.pullToRefreshList.onRefreshComplete();
	}
}
