/*
 * Switches the fragment to lists mode (4, MODE_LISTS), which shows the create box and the
 * cursor-backed list.
 */
package app.prirorix.com;

import android.view.View;

final class ListsTabClickListener implements View.OnClickListener {
	final ListsFragment fragment;

	ListsTabClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// lists mode
		fragment.setMode(4);
	}
}
