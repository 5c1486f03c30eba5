/*
 * Dialog button listener that asks for storage write permission on the activity with request code
 * 123. The answer comes back to that activity's onRequestPermissionsResult with the same code.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionClickListener implements
		DialogInterface.OnClickListener {

	final newsCursorReadingFragment fragment;

	StoragePermissionClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		ActivityCompat.requestPermissions(this.fragment, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
				123);
	}
}
