/*
 * Confirm-button handler for the fastbar dialog that dismisses the dialog, saves the checkbox
 * state under "fastbar" and may show the fast notification.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class FastbarConfirmClickListener implements View.OnClickListener {
	
	final Hackbook activity;
	private final Dialog dialog;
	private final CheckBox checkBox;

	FastbarConfirmClickListener(Hackbook s, Dialog d, CheckBox c) {
		this.activity=s;
		this.dialog=d;
		this.checkBox=c;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.appPrefs
				.edit()
				.putBoolean("fastbar",
						checkBox.isChecked())
				.commit();
		// Reads back the value just committed, so the notification is shown only when the box was
		// checked.
		if (activity.appPrefs
				.getBoolean("fastbar", false)) {
			activity.showFastNotification();
		}

	}
}
