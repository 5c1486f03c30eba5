/*
 * Stores the switch state under "openlinkinsideapp", true when checked and false when cleared.
 * Each branch commits synchronously before returning, so the stored value matches the switch as
 * soon as it changes.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class OpenLinksInAppToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	OpenLinksInAppToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			PreferencesFragment.prefs.edit()
					.putBoolean("openlinkinsideapp", true).commit();
			return;
		} else {
			PreferencesFragment.prefs.edit()
					.putBoolean("openlinkinsideapp", false).commit();
			return;
		}
	}
}
