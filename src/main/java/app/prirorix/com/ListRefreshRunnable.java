/*
 * Runnable that ends the activity's news refresh animation by clearing its refreshing state.
 */
package app.prirorix.com;

final class ListRefreshRunnable implements Runnable {
	
	final Hackbook activity;

	ListRefreshRunnable(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void run() {
		this.activity.newsRefresh.setRefreshing(false);
	}
}
