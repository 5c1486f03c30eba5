package app.prirorix.com;

/**
 * When run, sets the explorer's swipe-refresh spinner to refreshing, and nothing else.
 */
final class UserExplorerRefreshThree implements Runnable {
    final UserExplorer explorer;

    UserExplorerRefreshThree(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final void run() {
        explorer.swipeRefresh.setRefreshing(true);
    }
}
