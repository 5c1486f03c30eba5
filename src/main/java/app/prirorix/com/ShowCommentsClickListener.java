package app.prirorix.com;

import android.view.View;

final class ShowCommentsClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	ShowCommentsClickListener(newsCursorReadingFragment battleTogs) {
		this.fragment = battleTogs;
	}

	/**
	 * Shows the loading view before reloading comments so stale comments are hidden.
	 */
	@Override
	public final void onClick(final View view) {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.commentsView.setVisibility(View.GONE);

		fragment.reloadComments();
	}
}
