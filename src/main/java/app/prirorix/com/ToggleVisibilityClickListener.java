/*
 * Click listener that opens or closes the comment panel: a visible panel becomes GONE, and a GONE
 * or INVISIBLE panel becomes VISIBLE.
 */
package app.prirorix.com;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	ToggleVisibilityClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		if (this.fragment.commentPanel.getVisibility() == View.VISIBLE) {
			this.fragment.commentPanel.setVisibility(View.GONE);
		} else {
			this.fragment.commentPanel.setVisibility(View.VISIBLE);
		}
	}
}
