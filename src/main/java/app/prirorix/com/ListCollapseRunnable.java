/*
 * Runnable that turns off the refresh indicator on the activity's news list.
 */
package app.prirorix.com;

final class ListCollapseRunnable implements Runnable {
	
	final Hackbook activity;

	ListCollapseRunnable(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void run() {
		this.activity.newsRefresh.setRefreshing(false);
	}
}
