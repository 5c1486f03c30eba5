/*
 * Handles the negative button of the enable-location dialog. It dismisses the dialog, then
 * finishes the ShareText activity held by the fetch thread.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class CancelLocationDialogListener implements DialogInterface.OnClickListener {

    final LocationFetchThread thread;

    CancelLocationDialogListener(LocationFetchThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        thread.text.finish();
    }
}
