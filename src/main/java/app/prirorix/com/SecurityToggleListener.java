/*
 * Saves the "security" flag on each toggle. When it is switched on and the "code" preference is
 * still absent, it also opens the Security activity with "settings" set to "yes".
 */
package app.prirorix.com;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class SecurityToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	SecurityToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			PreferencesFragment.prefs.edit().putBoolean("security", true)
					.commit();
			// The true flag is committed before this check, so it is stored whether or not a code
			// exists yet.
			if (PreferencesFragment.prefs.getString("code", null) == null) {
				Intent intent = new Intent(PreferencesFragment.hostActivity,
						Security.class);
				intent.putExtra("settings", "yes");
				PreferencesFragment.hostActivity.startActivity(intent);
			}
		} else {
			PreferencesFragment.prefs.edit().putBoolean("security", false)
					.commit();
		}
	}
}
