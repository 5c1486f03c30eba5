/*
 * A dialog button handler that dismisses the clicked dialog and then finishes the SharePhotoWidget
 * activity, in that order.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DismissFinishClickListener implements DialogInterface.OnClickListener {

    final SharePhotoWidget widget;

    DismissFinishClickListener(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        widget.finish();
    }
}
