/*
 * Supplies the four pages of the background settings pager, each a PreferencesPageFragment built
 * for its position.
 */
package app.prirorix.com;

import android.support.v4.app.Fragment;

public final class BackgroundPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	public BackgroundPagerAdapter(android.support.v4.app.FragmentManager fragmentmanager) {
		super(fragmentmanager);
	}

	@Override
	public final Fragment getItem(int i) {
		return PreferencesPageFragment.newInstance(i);
	}

	@Override
	public final int getCount() {
		// Positions 0 to 3 are also the pages the tab highlighting listener handles.
		return 4;
	}
}
