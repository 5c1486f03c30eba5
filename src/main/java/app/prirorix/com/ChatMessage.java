package app.prirorix.com;

/**
 * One chat message: the friend whose conversation it belongs to, who wrote it (id and name), the
 * text and the time it is shown with.
 */
public final class ChatMessage {

	public final String friendId;
	public final String senderId;
	public final String sender;
	public final String body;
	public final String timestamp;

	public ChatMessage(String friendId, String senderId, String sender, String body, String timestamp) {
		this.friendId = friendId;
		this.senderId = senderId;
		this.sender = sender;
		this.body = body;
		this.timestamp = timestamp;
	}
}
