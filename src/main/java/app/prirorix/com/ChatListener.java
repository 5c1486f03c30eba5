package app.prirorix.com;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Receives the chat messages of the open conversation (from its other person) and hands each to
 * the screen's handler.
 */
final class ChatListener implements PacketListener {

	final InboxDetails details;

	ChatListener(InboxDetails details) {
		this.details = details;
	}

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		String id = StringUtils.parseName(message.getFrom());
		if (message.getBody() == null || !id.equals(details.toUserId)) {
			return;
		}
		String name = details.params.containsKey(id) ? details.params.get(id) : details.toUserName;
		ChatMessage received = new ChatMessage(id, id, name, message.getBody(),
				InboxDetails.currentTimeString());
		details.uiHandler.obtainMessage(0, received).sendToTarget();
	}
}
