package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.fastpro.com.R;

/**
 * A tap on a message of the conversation opens the profile of the one who wrote it.
 */
final class FriendClickListener implements AdapterView.OnItemClickListener {

	final Chat chat;

	FriendClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatMessage message = (ChatMessage) parent.getItemAtPosition(position);
		Intent intent = new Intent(chat, UserExplorer.class);
		intent.putExtra("userID", message.senderId);
		intent.putExtra("category", "user");
		intent.putExtra("userName", message.sender);
		chat.startActivity(intent);
		chat.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
	}
}
