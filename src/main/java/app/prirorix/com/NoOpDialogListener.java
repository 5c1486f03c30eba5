/*
 * Dialog button listener whose click handler is empty, for buttons that need no action of their
 * own.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final Hackbook activity;

	NoOpDialogListener(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
