package app.prirorix.com;

import android.view.View;

/**
 * "No" of the tag confirmation: closes the dialog.
 */
final class CancelTagListener implements View.OnClickListener {
	final PhotoTag photoTag;

	CancelTagListener(PhotoTag photoTag) {
		this.photoTag = photoTag;
	}

	@Override
	public final void onClick(View view) {
		photoTag.dialog.dismiss();
	}
}
