package app.prirorix.com;

import android.view.View;

final class ShowCommentsClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	ShowCommentsClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Drops the picture attached to the comment: the preview hides and the upload button shows
	 * again.
	 */
	@Override
	public final void onClick(final View view) {
		fragment.uploadButton.setVisibility(View.VISIBLE);
		fragment.uploadPanel.setVisibility(View.GONE);

		newsCursorReadingFragment.clearImageUri(fragment);
	}
}
