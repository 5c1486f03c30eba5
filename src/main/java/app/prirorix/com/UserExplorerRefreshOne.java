package app.prirorix.com;

/**
 * Turns on the explorer's swipe-refresh spinner when run, and never turns it off.
 */
final class UserExplorerRefreshOne implements Runnable {
    final UserExplorer explorer;

    UserExplorerRefreshOne(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final void run() {
        explorer.swipeRefresh.setRefreshing(true);
    }
}
