package app.prirorix.com;

import android.support.v4.app.Fragment;

/**
 * Timeline tab titles; each page is a placeholder.
 */
public final class TimelineSectionPagerAdapter extends android.support.v4.app.ak {
	final UserExplorer explorer;

	public TimelineSectionPagerAdapter(UserExplorer userExplorer,
			android.support.v4.app.x manager) {
		super(manager);
		explorer = userExplorer;
	}

	public final Fragment a(int i) {
		return new PlaceholderFragment();
	}

	public final CharSequence b(int i) {
		// i must be in 0 to timelineTitles.length - 1.
		return UserExplorer.timelineTitles[i];
	}

	public final int c() {
		return UserExplorer.timelineTitles.length;
	}
}
