/*
 * Dismisses the dialog, sets neveragainperform to true and turns the performance preference off;
 * NeverAgainPerformanceClickListener is the counterpart that turns it on.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

 final class PerformanceOffClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	private final Dialog dialog;
	
	PerformanceOffClickListener(PreferencesFragment preferencesfragment,Dialog mdialog)
	{
		fragment=preferencesfragment;
		dialog=mdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		PreferencesFragment.prefs.edit().putBoolean("neveragainperform", true).commit();
		PreferencesFragment.prefs.edit().putBoolean("performance", false).commit();
	}
};
