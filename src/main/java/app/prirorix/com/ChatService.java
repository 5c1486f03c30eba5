package app.prirorix.com;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * Holds the chat's XMPP connection (Smack). The server is read from the system properties
 * chat.host, chat.port and chat.domain (the XMPP domain of the accounts), by default
 * 127.0.0.1:5222 and "localhost"; the account is the signed-in user's id, signed in with the
 * password chat.password. A friend's address is their id at that domain.
 */
final class ChatService {

	final XMPPConnection connection;
	final String domain;
	private final String password;

	ChatService() {
		String host = System.getProperty("chat.host", "127.0.0.1");
		int port = Integer.parseInt(System.getProperty("chat.port", "5222"));
		domain = System.getProperty("chat.domain", "localhost");
		password = System.getProperty("chat.password", "chatpass");
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, domain);
		// The server takes plain logins; no TLS is negotiated.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		connection = new XMPPConnection(config);
	}

	/**
	 * Connects and signs in as the current user, unless that is done already; the tasks that call
	 * it may overlap, so it runs one at a time.
	 */
	synchronized void login() throws XMPPException {
		if (!connection.isConnected()) {
			connection.connect();
		}
		if (!connection.isAuthenticated()) {
			connection.login(Utility.currentUserId, password);
		}
	}

	final String address(String friendId) {
		return friendId + "@" + domain;
	}

	/** Sends one chat message to the friend. */
	final void send(String friendId, String body) {
		Message message = new Message(address(friendId), Message.Type.chat);
		message.setBody(body);
		connection.sendPacket(message);
	}
}
