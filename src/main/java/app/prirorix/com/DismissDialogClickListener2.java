/*
 * Dialog button listener whose click closes the dialog that was clicked and has no other effect.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DismissDialogClickListener2 implements
		DialogInterface.OnClickListener {

	final newsCursorReadingFragment fragment;

	DismissDialogClickListener2(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
