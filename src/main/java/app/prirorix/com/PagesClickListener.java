/*
 * Switches the fragment to pages mode (6, MODE_PAGES), which fetches the page list only on its
 * first use.
 */
package app.prirorix.com;

import android.view.View;

final class PagesClickListener implements View.OnClickListener {
	final ListsFragment fragment;

	PagesClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// pages mode
		fragment.setMode(6);

	}
}
