/*
 * Turns on the up arrow and the home icon in the fragment's action bar, and does nothing when the
 * fragment has no action bar.
 */
package app.prirorix.com;

import android.app.ActionBar;

final class ActionBarHelper2 {

	final newsCursorReadingFragment fragment;

	ActionBarHelper2(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	final void setupActionBar() {
		final ActionBar actionBar = fragment.getActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
	}
}
