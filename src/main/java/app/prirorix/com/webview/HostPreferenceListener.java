/*
 * Keeps the proxy host entry's summary in step with its value: on each change the new text becomes
 * the summary, and returning true lets the preference store it.
 */
package app.prirorix.com.webview;

import android.preference.Preference;

final class HostPreferenceListener implements Preference.OnPreferenceChangeListener {

	final FacebookPreferences preferences;

	HostPreferenceListener(final FacebookPreferences pref) {
		preferences = pref;
	}

	/**
	 * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference,
	 *      java.lang.Object)
	 */
	@Override
	public final boolean onPreferenceChange(Preference pref, Object obj) {
	
		String host = (String)obj;
		preferences.hostPreference.setSummary(host);

		return true;
	}

}
