/*
 * Sets the activity's newsRefresh view to refreshing when run; HideProgressRunnable2 and
 * ResetProgressRunnable turn it off.
 */
package app.prirorix.com;

final class ShowProgressRunnable implements Runnable {
	final Hackbook activity;

	ShowProgressRunnable(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		activity.newsRefresh.setRefreshing(true);
	}
}
