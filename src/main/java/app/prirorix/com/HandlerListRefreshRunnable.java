/*
 * Runnable posted by MainHandler that stops the news refresh indicator of the handler's activity.
 */
package app.prirorix.com;

final class HandlerListRefreshRunnable implements Runnable {
	final MainHandler androidLib;
	HandlerListRefreshRunnable(MainHandler p) {
		this.androidLib = p;
	}
	
	@Override
	public void run() {
		this.androidLib.activity.newsRefresh.setRefreshing(false);
	}
}
