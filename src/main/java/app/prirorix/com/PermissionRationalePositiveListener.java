/*
 * Dialog button handler that asks the system, on behalf of its ShareText owner, for fine location
 * permission with request code 123.
 */
package app.prirorix.com;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationalePositiveListener implements DialogInterface.OnClickListener {
    PermissionRationalePositiveListener(ShareText shareText) {
		owner = shareText;
	}

	final ShareText owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActivityCompat.requestPermissions(
				owner,
				new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
				123);
	}

}
