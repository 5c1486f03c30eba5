package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the online friends list opens that friend's conversation.
 */
final class OnlineFriendClickListener implements AdapterView.OnItemClickListener {

	final Chat chat;

	OnlineFriendClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chat.onFriendSelected(position);
	}
}
