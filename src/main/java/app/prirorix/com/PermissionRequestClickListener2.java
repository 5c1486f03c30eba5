/*
 * Dialog button handler that asks, through ActivityCompat, for WRITE_EXTERNAL_STORAGE on behalf of
 * SharePhotoWidget with request code 123. The answer arrives in that activity's permission result
 * callback.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestClickListener2 implements DialogInterface.OnClickListener {

    final SharePhotoWidget widget;

    PermissionRequestClickListener2(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(widget, new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE"
        }, 123);
    }
}
