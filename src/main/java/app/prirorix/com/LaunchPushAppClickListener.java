/*
 * Opens the app with package app.fast.push.com when it can be launched, otherwise calls
 * PreferencesFragment.openPushAppStorePage.
 */
package app.prirorix.com;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.fastpro.com.R;

 final class LaunchPushAppClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	LaunchPushAppClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
		  PackageManager manager = fragment.getPackageManager();
     	 
     	 
            try {
                // getLaunchIntentForPackage returns null when no launchable package by that name
                // is installed; any exception from getting or starting the intent goes to the
                // catch branch.
                Intent i = manager.getLaunchIntentForPackage("app.fast.push.com");
                fragment.startActivity(i);
                fragment.overridePendingTransition(R.anim.indialogz,R.anim.outdialogz);
            } catch (Exception e) {
            	PreferencesFragment.openPushAppStorePage(fragment);
            }
	}
};
