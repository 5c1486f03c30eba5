/*
 * Runnable that stops the news refresh indicator, reaching the activity through the callback that
 * posted it.
 */
package app.prirorix.com;

final class UserInfoRefreshRunnable implements Runnable {
	final UserInfoCallback2 userInfoCallback2;

	UserInfoRefreshRunnable(UserInfoCallback2 u) {
		this.userInfoCallback2 = u;
	}

	@Override
	public void run() {
		this.userInfoCallback2.activity.newsRefresh.setRefreshing(false);
	}
}
