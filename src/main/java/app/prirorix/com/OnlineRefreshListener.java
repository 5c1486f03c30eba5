package app.prirorix.com;

/**
 * Pulling the online friends list signs in again if needed and adds who is online.
 */
final class OnlineRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final Chat chat;

	OnlineRefreshListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onRefresh() {
		new LoadFriendsTask(chat, (byte) 0).execute(false);
	}
}
