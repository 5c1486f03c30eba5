/*
 * Dismisses the performance dialog, records that it should not be shown again, and turns
 * performance on.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

 final class NeverAgainPerformanceClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	private final Dialog dialog;
	
	NeverAgainPerformanceClickListener(PreferencesFragment preferencesfragment,Dialog mdialog)
	{
		fragment=preferencesfragment;
		dialog=mdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// Two separate commits write synchronously in turn; PerformanceOffClickListener writes the
		// same keys with performance false.
		PreferencesFragment.prefs.edit().putBoolean("neveragainperform", true).commit();
		PreferencesFragment.prefs.edit().putBoolean("performance", true).commit();
		
	}
};
