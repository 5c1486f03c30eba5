/*
 * Turns a cancel of SharePlaces' places progress dialog into the same "No places fetched." message
 * PlacesRequestListener shows when the search returns nothing.
 */
package app.prirorix.com;

import android.content.DialogInterface;

/**
 * Runs when SharePlaces' places progress dialog is cancelled.
 */
final class PlacesDialogCancelListener implements DialogInterface.OnCancelListener {

    final SharePlaces places;

    PlacesDialogCancelListener(SharePlaces places) {
        this.places = places;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        places.showMessage("No places fetched.");
    }
}
