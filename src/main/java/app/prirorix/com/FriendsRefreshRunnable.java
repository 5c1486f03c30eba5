package app.prirorix.com;

/**
 * Calls the list's refresh when it runs, for use with post() or a handler.
 */
final class FriendsRefreshRunnable implements Runnable {
    final FriendsList friendsList;

    FriendsRefreshRunnable(FriendsList friendslist) {
        friendsList = friendslist;
    }
    @Override
    public final void run() {
        friendsList.refresh();
    }
}
