package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the smiley grid adds that smiley's code to the message being typed.
 */
final class SmileyClickListener implements AdapterView.OnItemClickListener {

	final Chat chat;

	SmileyClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chat.commentBox.append(chat.smileys.get(position).code);
	}
}
