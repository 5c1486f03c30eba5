package app.prirorix.com;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import app.prirorix.com.models.Friend;

/**
 * Brings the chat's events to the screen on the main thread. A message for the open conversation
 * is added to it; one from another friend waits in pendingMessages, marks that friend unread and
 * shows the notification bar. A friend online is added to the list, one offline removed.
 */
final class ChatHandler extends Handler {

	static final int MESSAGE = 0;
	static final int ONLINE = 1;
	static final int OFFLINE = 2;

	final Chat chat;

	ChatHandler(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE:
			ChatMessage message = (ChatMessage) msg.obj;
			if (message.friendId.equals(chat.currentFriendId)) {
				chat.chatMessages.add(message);
				chat.messagesAdapter.notifyDataSetChanged();
			} else {
				chat.pendingMessages.add(message);
				if (!chat.hasFriend(message.friendId)) {
					Friend friend = new Friend();
					friend.id = message.friendId;
					friend.name = message.sender;
					chat.onlineFriends.add(friend);
					chat.noContactsView.setVisibility(View.GONE);
				}
				int position = 0;
				for (int i = 0; i < chat.onlineFriends.size(); i++) {
					if (chat.onlineFriends.get(i).id.equals(message.friendId)) {
						chat.onlineFriends.get(i).unread = true;
						position = i;
					}
				}
				chat.onlineAdapter.notifyDataSetChanged();
				// list positions count the pull header row
				chat.showNotification(message.sender + ": " + message.body,
						chat.cacheMap.get(message.friendId), position + 1);
			}
			if (chat.soundEnabled) {
				Chat.playChatSound(chat);
			}
			if (chat.vibrationEnabled) {
				((Vibrator) chat.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
			}
			break;
		case ONLINE:
			Friend friend = (Friend) msg.obj;
			if (!chat.hasFriend(friend.id)) {
				chat.onlineFriends.add(friend);
				chat.onlineAdapter.notifyDataSetChanged();
				chat.noContactsView.setVisibility(View.GONE);
			}
			break;
		case OFFLINE:
			chat.removeFriend((String) msg.obj);
			break;
		}
	}
}
