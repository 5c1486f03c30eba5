package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;

import app.prirorix.com.models.Friend;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Signs in to the chat and lists the friends who are online. The argument true (the start's load)
 * also closes the wait dialog. Friends already listed stay; later changes come through ChatHelper.
 */
final class LoadFriendsTask extends AsyncTask<Boolean, Void, List<Friend>> {

	final Chat chat;
	private boolean first;

	LoadFriendsTask(Chat chat, byte b) {
		this.chat = chat;
	}

	/**
	 * Connects, attaches the message and presence listeners and reads the online friends from the
	 * roster; null when the chat server can't be reached.
	 */
	static List<Friend> signIn(Chat chat) {
		List<Friend> online = new ArrayList<Friend>();
		try {
			chat.chatService.login();
			XMPPConnection connection = chat.chatService.connection;
			connection.addPacketListener(chat.connection, chat.xmppChat);
			Roster roster = connection.getRoster();
			roster.addRosterListener(chat.chatHelper);
			for (RosterEntry entry : roster.getEntries()) {
				if (roster.getPresence(entry.getUser()).isAvailable()) {
					Friend friend = new Friend();
					friend.id = StringUtils.parseName(entry.getUser());
					friend.name = ChatHelper.friendName(chat, entry.getUser());
					online.add(friend);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return online;
	}

	static void show(Chat chat, List<Friend> online) {
		if (online != null) {
			for (Friend friend : online) {
				if (!chat.hasFriend(friend.id)) {
					chat.onlineFriends.add(friend);
				}
			}
		}
		chat.onlineAdapter.notifyDataSetChanged();
		chat.noContactsView.setVisibility(chat.onlineFriends.isEmpty() ? View.VISIBLE : View.GONE);
		chat.onlineFriendsList.onRefreshComplete();
	}

	@Override
	protected List<Friend> doInBackground(Boolean... params) {
		first = params.length > 0 && params[0];
		return signIn(chat);
	}

	@Override
	protected void onPostExecute(List<Friend> online) {
		show(chat, online);
		if (first) {
			try {
				chat.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
