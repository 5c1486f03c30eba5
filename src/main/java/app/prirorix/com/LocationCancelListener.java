/*
 * When the location progress dialog is cancelled, tells the user through the ShareText toast
 * helper that no location was fetched.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class LocationCancelListener implements DialogInterface.OnCancelListener {

    final LocationFetchThread thread;

    LocationCancelListener(LocationFetchThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        thread.text.showToast("No location fetched.");
    }
}
