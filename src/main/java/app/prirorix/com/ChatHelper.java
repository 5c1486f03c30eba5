package app.prirorix.com;

import app.prirorix.com.models.Friend;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Follows the friends' presence on the chat's roster: a friend who comes online is added to the
 * online list, one who goes offline is taken out (through the chat's handler, on the main thread).
 */
final class ChatHelper implements RosterListener {

	public Chat activity;

	/**
	 * A friend's name: the one the chat already knows, else the friends list's, else the roster's;
	 * the id when there is none.
	 */
	static String friendName(Chat chat, String address) {
		String id = StringUtils.parseName(address);
		String name = chat.friendNameMap.get(id);
		if (name == null) {
			name = chat.getFriendName(id);
			if (name == null || name.length() == 0) {
				RosterEntry entry = chat.chatService.connection.getRoster().getEntry(
						StringUtils.parseBareAddress(address));
				name = entry != null && entry.getName() != null ? entry.getName() : id;
			}
			chat.friendNameMap.put(id, name);
		}
		return name;
	}

	@Override
	public void presenceChanged(Presence presence) {
		String address = StringUtils.parseBareAddress(presence.getFrom());
		String id = StringUtils.parseName(address);
		// another of the friend's devices may still be online
		if (activity.chatService.connection.getRoster().getPresence(address).isAvailable()) {
			Friend friend = new Friend();
			friend.id = id;
			friend.name = friendName(activity, address);
			activity.chatHandler.obtainMessage(ChatHandler.ONLINE, friend).sendToTarget();
		} else {
			activity.chatHandler.obtainMessage(ChatHandler.OFFLINE, id).sendToTarget();
		}
	}

	@Override
	public void entriesAdded(Collection<String> addresses) {
	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {
	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {
	}
}
