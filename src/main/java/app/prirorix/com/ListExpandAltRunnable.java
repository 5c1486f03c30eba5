/*
 * Runnable that switches the news list's refresh indicator on, with the same effect as
 * ListExpandRunnable.
 */
package app.prirorix.com;

final class ListExpandAltRunnable implements Runnable {
	final Hackbook activity;

	ListExpandAltRunnable(Hackbook h) {
		this.activity = h;
	}

	@Override
	public void run() {
		this.activity.newsRefresh.setRefreshing(true);
	}
}
