/*
 * Dialog button listener that cancels the dialog on click, whichever button was pressed.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final Hackbook activity;

	DismissDialogListener(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
