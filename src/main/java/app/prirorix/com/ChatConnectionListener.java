package app.prirorix.com;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Receives the chat messages sent to the user and hands each to the chat's handler.
 */
final class ChatConnectionListener implements PacketListener {

	final Chat chat;

	ChatConnectionListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		// chat-state notices carry no text
		if (message.getBody() == null) {
			return;
		}
		String id = StringUtils.parseName(message.getFrom());
		ChatMessage received = new ChatMessage(id, id, ChatHelper.friendName(chat, message.getFrom()),
				message.getBody(), Chat.currentGmtTime());
		chat.chatHandler.obtainMessage(ChatHandler.MESSAGE, received).sendToTarget();
	}
}
