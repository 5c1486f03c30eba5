/*
 * Dismisses infoDialog on click only while the activity is not finishing, leaving the dialogs of a
 * closing screen alone.
 */
package app.prirorix.com;

import android.view.View;

 final class DismissDialogClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	DismissDialogClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
		if(!fragment.isFinishing())
		   fragment.infoDialog.dismiss();
	}
};
