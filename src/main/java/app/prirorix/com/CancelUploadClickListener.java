/*
 * On click, dismisses the dialog only if the SharePhoto activity is not already finishing, then
 * finishes that activity either way.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class CancelUploadClickListener implements View.OnClickListener {

    final SharePhoto photo;
    private final Dialog dialog;

    CancelUploadClickListener(SharePhoto photo, Dialog dialog) {
        this.photo = photo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!photo.isFinishing())
            dialog.dismiss();
        photo.finish();
    }
}
