package app.prirorix.com;

/**
 * Switches on the explorer's swipe-refresh indicator when run, and leaves turning it off
 * elsewhere.
 */
final class UserExplorerRefreshTwo implements Runnable {
    final UserExplorer explorer;

    UserExplorerRefreshTwo(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final void run() {
        explorer.swipeRefresh.setRefreshing(true);
    }
}
