/*
 * Runnable that sets the activity's news refresh indicator to refreshing.
 */
package app.prirorix.com;

final class ListExpandRunnable implements Runnable {
	final Hackbook activity;

	ListExpandRunnable(Hackbook h) {
		this.activity = h;
	}

	@Override
	public void run() {
		this.activity.newsRefresh.setRefreshing(true);
	}
}
