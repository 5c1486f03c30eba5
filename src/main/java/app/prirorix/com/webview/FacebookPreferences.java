/*
 * Shows the preference screen with an up arrow to its parent, and keeps the summaries of the proxy
 * host and port entries showing their values. The host and port listeners write each new value
 * into the summary through the two fields, and onResume refreshes both from the stored text.
 */
package app.prirorix.com.webview;

import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import app.fastpro.com.R;

public class FacebookPreferences extends PreferenceActivity {

	EditTextPreference hostPreference = null, portPreference = null;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Up navigation in the action bar is only turned on above SDK 16, and any exception there
        // is ignored so the preferences still load.
        if(Build.VERSION.SDK_INT > 16) {
        	try {
        		getActionBar().setDisplayHomeAsUpEnabled(true);
			} catch (Exception e) { }
        }

	addPreferencesFromResource(R.xml.main_preferences);

	// The listeners set summaries through these fields, so each field is assigned before its
	// listener is attached.
	hostPreference = (EditTextPreference)findPreference("prefs_proxy_host");
	hostPreference.setOnPreferenceChangeListener(new HostPreferenceListener(this));

	portPreference = (EditTextPreference)findPreference("prefs_proxy_port");
	portPreference.setOnPreferenceChangeListener(new PortPreferenceListener(this));

}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case android.R.id.home:
    		NavUtils.navigateUpFromSameTask(this);
    		break;
    	default:
    		break;
    	}
    	return super.onOptionsItemSelected(item);
    }

@Override
public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return false;
    }

@Override
protected void onResume() {
        super.onResume();

	// reflect new host and port in the preferences screen

	if(hostPreference != null)
        {
		hostPreference.setSummary(hostPreference.getText());
        }

	if(portPreference != null)
        {
		portPreference.setSummary(portPreference.getText());
        }
}

}
