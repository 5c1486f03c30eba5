/*
 * Runnable that stops the refresh indicator shown over the activity's news list.
 */
package app.prirorix.com;

final class ListHideRunnable implements Runnable {
	
	final Hackbook activity;

	ListHideRunnable(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void run() {
		this.activity.newsRefresh.setRefreshing(false);
	}
}
