/*
 * Dialog button listener that only dismisses the dialog; the held PlayVideo is not used in
 * onClick.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener  {
	
	final PlayVideo video;

	DismissClickListener2(PlayVideo video) {
		this.video = video;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
