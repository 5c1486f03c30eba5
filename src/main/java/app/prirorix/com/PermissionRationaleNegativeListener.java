/*
 * Dialog button handler that only dismisses its dialog, so no permission request is made from this
 * choice.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class PermissionRationaleNegativeListener implements DialogInterface.OnClickListener {
    PermissionRationaleNegativeListener(ShareText shareText) {
		owner = shareText;
	}

	final ShareText owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
