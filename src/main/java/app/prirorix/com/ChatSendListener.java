package app.prirorix.com;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.fastpro.com.R;

/**
 * The send key of the chat's message box: sends the text to the friend whose conversation is
 * open, adds it to the conversation and empties the box. Nothing is sent without an open
 * conversation or text.
 */
final class ChatSendListener implements TextView.OnEditorActionListener {

	final Chat chat;

	ChatSendListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		String text = chat.commentBox.getText().toString().trim();
		if (chat.currentFriendId == null || text.length() == 0) {
			return true;
		}
		try {
			chat.chatService.send(chat.currentFriendId, text);
		} catch (Exception e) {
			Toast.makeText(chat, chat.getString(R.string.error), Toast.LENGTH_SHORT).show();
			return true;
		}
		chat.chatMessages.add(new ChatMessage(chat.currentFriendId, Utility.currentUserId,
				Utility.currentUserName, text, Chat.currentGmtTime()));
		chat.messagesAdapter.notifyDataSetChanged();
		chat.commentBox.setText("");
		return true;
	}
}
