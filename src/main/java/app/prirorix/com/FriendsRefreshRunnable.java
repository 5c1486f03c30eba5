package app.prirorix.com;

/**
 * Hides the list's letter index when it runs, posted 3 s after the last scroll.
 */
final class FriendsRefreshRunnable implements Runnable {
    final FriendsList friendsList;

    FriendsRefreshRunnable(FriendsList friendslist) {
        friendsList = friendslist;
    }
    @Override
    public final void run() {
        friendsList.hideIndex();
    }
}
