/*
 * Mirrors each new proxy port value into the port entry's summary; the value arrives as the edited
 * text, so it is cast to String, and returning true lets the preference store it.
 */
package app.prirorix.com.webview;

import android.preference.Preference;

final class PortPreferenceListener implements Preference.OnPreferenceChangeListener {

	final FacebookPreferences preferences;

	PortPreferenceListener(final FacebookPreferences pref) {
		preferences = pref;
	}

	/**
	 * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference,
	 *      java.lang.Object)
	 */
	@Override
	public final boolean onPreferenceChange(final Preference pref, final Object obj) {

		final String port = (String)obj;
		preferences.portPreference.setSummary(port);

		return true;
	}

}
