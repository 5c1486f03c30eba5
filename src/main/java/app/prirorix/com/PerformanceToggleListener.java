/*
 * Writes the switch state to the "performance" preference, true when checked and false when
 * cleared, and commits each change synchronously before returning.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PerformanceToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	PerformanceToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			PreferencesFragment.prefs.edit().putBoolean("performance", true)
					.commit();
			return;
		} else {
			PreferencesFragment.prefs.edit().putBoolean("performance", false)
					.commit();
			return;
		}
	}
}
