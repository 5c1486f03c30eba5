/*
 * Runnable run two seconds after a favourites refresh starts; it posts the runnable that stops the
 * favourites indicator.
 */
package app.prirorix.com;

final class PageRefreshDelayRunnable implements Runnable {
	final PageRefreshListener androidLib;
	PageRefreshDelayRunnable(PageRefreshListener p) {
		this.androidLib=p;
	}

	@Override
	public void run() {
		this.androidLib.activity.favRefresh.post(new PageRefreshStopRunnable(this));
		
	}
}
