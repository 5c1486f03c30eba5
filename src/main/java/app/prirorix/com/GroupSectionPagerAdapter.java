/*
 * Supplies the explorer's group tabs. The page count and titles come from
 * UserExplorer.groupTitles, and each page is an empty PlaceholderFragment because
 * PageChangeListener2 swaps the real content into a separate container.
 */
package app.prirorix.com;

import android.support.v4.app.Fragment;

public final class GroupSectionPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	final UserExplorer explorer;

	public GroupSectionPagerAdapter(UserExplorer userExplorer,
			android.support.v4.app.FragmentManager manager) {
		super(manager);
		explorer = userExplorer;
	}

	public final Fragment getItem(int i) {
		return new PlaceholderFragment();
	}

	public final CharSequence getPageTitle(int i) {
		// The index must lie within groupTitles, which holds while the pager only asks for indexes
		// below getCount.
		return UserExplorer.groupTitles[i];
	}

	public final int getCount() {
		return UserExplorer.groupTitles.length;
	}
}
