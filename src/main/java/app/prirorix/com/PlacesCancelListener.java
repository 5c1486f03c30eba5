/*
 * When the dialog it is attached to is cancelled, shows a toast through ShareText saying no places
 * were fetched.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class PlacesCancelListener implements DialogInterface.OnCancelListener {

    final ShareText text;

    PlacesCancelListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        text.showToast("No places fetched.");
    }
}
