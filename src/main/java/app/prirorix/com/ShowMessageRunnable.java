package app.prirorix.com;

import android.widget.Toast;

/**
 * Shows a long toast with the given message on SharePlaces, unless it is finishing.
 */
final class ShowMessageRunnable implements Runnable {

    final SharePlaces places;
    private final String message;

    ShowMessageRunnable(SharePlaces places, String message) {
        this.places = places;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(places, message, Toast.LENGTH_LONG);
        if (!places.isFinishing())
            toast.show();
    }
}
