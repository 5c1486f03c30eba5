/*
 * Runnable that turns the favourites refresh indicator off, reaching the activity through the
 * delay runnable's listener.
 */
package app.prirorix.com;

final class PageRefreshStopRunnable implements Runnable {
	final PageRefreshDelayRunnable android16;

	PageRefreshStopRunnable(PageRefreshDelayRunnable p) {
		this.android16 = p;
	}

	@Override
	public void run() {
		this.android16.androidLib.activity.favRefresh.setRefreshing(false);

	}
}
