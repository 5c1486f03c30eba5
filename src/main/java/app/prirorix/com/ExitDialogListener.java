/*
 * Dialog button listener that cancels the dialog and then finishes the Hackbook activity, for any
 * button.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final Hackbook activity;

	ExitDialogListener(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
