/*
 * Runnable that turns on the refresh indicator of the activity's news list.
 */
package app.prirorix.com;

final class ExpandListDelayedRunnable implements Runnable {
	final Hackbook activity;
	ExpandListDelayedRunnable(Hackbook h) {
		this.activity=h;
	}
	@Override
	public void run() {
		this.activity.newsRefresh.setRefreshing(true);
	}
}
