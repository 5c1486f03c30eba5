/*
 * Runnable that turns the favourites refresh indicator on; it is posted first by
 * PageRefreshListener.onRefresh.
 */
package app.prirorix.com;

final class PageRefreshPostRunnable implements Runnable {
	
	final PageRefreshListener androidLib;
	PageRefreshPostRunnable(PageRefreshListener p) {
		this.androidLib=p;
	}

	@Override
	public void run() {
		this.androidLib.activity.favRefresh.setRefreshing(true);
		
	}
}
