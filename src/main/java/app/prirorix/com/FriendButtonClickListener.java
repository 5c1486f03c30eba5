package app.prirorix.com;

import android.view.View;

/**
 * The friend button of the private message screen opens or closes the friend picker.
 */
final class FriendButtonClickListener implements View.OnClickListener {

	final SharePVT sharePVT;

	FriendButtonClickListener(SharePVT sharePVT) {
		this.sharePVT = sharePVT;
	}

	@Override
	public final void onClick(View view) {
		sharePVT.toggleFriendsLayout();
	}
}
