/*
 * Clears the refreshing state of the activity's newsRefresh view when run; views must only be
 * touched on the UI thread.
 */
package app.prirorix.com;

final class HideProgressRunnable2 implements Runnable {
	final Hackbook activity;

	HideProgressRunnable2(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		activity.newsRefresh.setRefreshing(false);
	}

}
