/*
 * Opens the Security activity from the host activity with the extra "settings" set to "yes", the
 * same extra sent when security is enabled before a code exists.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SecuritySettingsClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	SecuritySettingsClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(PreferencesFragment.hostActivity,
				Security.class);
		intent.putExtra("settings", "yes");
		PreferencesFragment.hostActivity.startActivity(intent);
	}
}
