package app.prirorix.com;

/**
 * Keeps a reference to its owning FriendsList.
 */
final class FriendsListHolder {
    final FriendsList friendsList;

    FriendsListHolder(FriendsList friendslist) {
        friendsList = friendslist;
    }
}
