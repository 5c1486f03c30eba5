package app.prirorix.com;

import android.view.View;

/**
 * The user's own row of the friends panel: tags the user at the touched point and closes the
 * panel.
 */
final class MeClickListener implements View.OnClickListener {
	final PhotoTag photoTag;

	MeClickListener(PhotoTag photoTag) {
		this.photoTag = photoTag;
	}

	@Override
	public final void onClick(View view) {
		photoTag.friendId = Utility.currentUserId;
		photoTag.friendName = Utility.currentUserName;
		photoTag.postTag(photoTag.friendId);
		photoTag.togglePanel();
	}
}
