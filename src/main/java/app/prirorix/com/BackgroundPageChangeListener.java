/*
 * Keeps the four background tab headers in step with the pager. When page i is selected, tab i
 * gets the highlighted drawable and the other three get the plain one. The tab views are static
 * fields of PreferencesFragment, so they must be set before any page change arrives.
 */
package app.prirorix.com;

import app.fastpro.com.R;

final class BackgroundPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

	/**
	 * The private constructor is reached only through the package-private byte overload below.
	 */
	private BackgroundPageChangeListener() {
	}

	@Override
    public final void onPageSelected(int i) {
		// Page 0 is handled in the else branch; a page above 3 matches no branch and leaves every
		// tab unchanged.
		if (i != 0) {
			if (i == 1) {
				PreferencesFragment.backgroundTabZero
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabOne
						.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
				PreferencesFragment.backgroundTabTwo
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabThree
						.setBackgroundResource(R.drawable.actionbar_compat_item);
			} else if (i == 2) {
				PreferencesFragment.backgroundTabZero
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabOne
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabTwo
						.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
				PreferencesFragment.backgroundTabThree
						.setBackgroundResource(R.drawable.actionbar_compat_item);
			} else if (i == 3) {
				PreferencesFragment.backgroundTabZero
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabOne
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabTwo
						.setBackgroundResource(R.drawable.actionbar_compat_item);
				PreferencesFragment.backgroundTabThree
						.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
			}
		} else {
			PreferencesFragment.backgroundTabZero
					.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
			PreferencesFragment.backgroundTabOne
					.setBackgroundResource(R.drawable.actionbar_compat_item);
			PreferencesFragment.backgroundTabTwo
					.setBackgroundResource(R.drawable.actionbar_compat_item);
			PreferencesFragment.backgroundTabThree
					.setBackgroundResource(R.drawable.actionbar_compat_item);
		}
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	BackgroundPageChangeListener(byte byte0) {
		this();
	}
}
