/*
 * Saves the "storiesbackground" flag on every toggle. Turning it on opens the stories color
 * picker, and turning it off sets "bkgcolorstories" to -1.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class StoriesBackgroundToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	StoriesBackgroundToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		PreferencesFragment.prefs.edit().putBoolean("storiesbackground", flag).commit();
		if (flag) {
			PreferencesPageFragment.showStoriesColorPicker(fragment);
			return;
		} else {
			// The off branch writes -1 in a separate commit after the flag has been stored.
			PreferencesFragment.prefs.edit().putInt("bkgcolorstories", -1).commit();
			return;
		}
	}
}
