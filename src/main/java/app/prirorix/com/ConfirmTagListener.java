package app.prirorix.com;

import android.view.View;

/**
 * "Yes" of the tag confirmation: closes the dialog, posts the tag of the picked friend and closes
 * the friends panel.
 */
final class ConfirmTagListener implements View.OnClickListener {
	final PhotoTag photoTag;

	ConfirmTagListener(PhotoTag photoTag) {
		this.photoTag = photoTag;
	}

	@Override
	public final void onClick(View view) {
		photoTag.dialog.dismiss();
		photoTag.postTag(photoTag.friendId);
		photoTag.togglePanel();
	}
}
