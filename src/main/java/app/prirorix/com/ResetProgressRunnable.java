/*
 * Sets the activity's newsRefresh view to not refreshing when run, the same effect as
 * HideProgressRunnable2.
 */
package app.prirorix.com;

final class ResetProgressRunnable implements Runnable {
	final Hackbook activity;

	ResetProgressRunnable(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		activity.newsRefresh.setRefreshing(false);
	}

}
