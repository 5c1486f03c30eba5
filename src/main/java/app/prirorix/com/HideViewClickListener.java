/*
 * Click listener that collapses the fragment's comment panel to GONE, so the panel also gives up
 * its layout space.
 */
package app.prirorix.com;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	HideViewClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		this.fragment.commentPanel.setVisibility(View.GONE);
	}
}
