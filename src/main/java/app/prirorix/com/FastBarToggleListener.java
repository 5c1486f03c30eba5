/*
 * Saves the switch state to the "fastbar" preference, true when checked and false otherwise, and
 * commits synchronously on each change.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class FastBarToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	FastBarToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		PreferencesFragment.prefs.edit().putBoolean("fastbar", flag).commit();
	}
}
