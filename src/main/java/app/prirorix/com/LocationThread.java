/*
 * Runs on its own thread with its own Looper, because the dialogs it builds need a message loop.
 * It shows the progress dialog, makes sure SharePlaces has a location manager and listener, then
 * either asks for updates delivered on the main looper or shows a dialog offering the location
 * settings. quitWhenClosed is given each dialog this thread shows, and Looper.loop() keeps the
 * thread running for them.
 */
package app.prirorix.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import app.fastpro.com.R;

/**
 * SharePlaces' location step, as LocationFetchThread does it for ShareText: a progress dialog,
 * coarse location updates from the best enabled provider, or a dialog that offers the location
 * settings (SharePlaces.onActivityResult starts locating again on return).
 */
final class LocationThread extends Thread {

    final SharePlaces places;

    /**
     * One watcher is shared by both dialogs this thread can show.
     */
    private final QuitLooperWhenDismissed quitWhenClosed = new QuitLooperWhenDismissed();

    LocationThread(SharePlaces places) {
        this.places = places;
    }

    @Override
    public final void run() {
        // Must run before any dialog is created here, since a dialog built off the main thread
        // needs a Looper for its handler.
        Looper.prepare();
        places.progressDialog = ProgressDialog.show(places, "", places.getString(R.string.fetching_location), false, true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        places.showMessage("No location fetched.");
                    }
                });
        quitWhenClosed.watch(places.progressDialog);

        // Created only once and kept on SharePlaces, so a run after the settings screen reuses the
        // same manager and listener, and the listener's removeUpdates(this) matches the one
        // registered.
        if (places.locationManager == null)
            places.locationManager = (LocationManager) places.getSystemService(Context.LOCATION_SERVICE);

        if (places.locationListener == null)
            places.locationListener = new LocationUpdateListener(places);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // With true, only enabled providers are considered; null when none is, which leads to the
        // settings dialog.
        String provider = places.locationManager.getBestProvider(criteria, true);
        if (provider != null && places.locationManager.isProviderEnabled(provider)) {
            // A minimum time of 1 ms and a distance of 0 ask for updates as often as possible;
            // they arrive on the main looper, so the listener touches SharePlaces on the UI
            // thread.
            places.locationManager.requestLocationUpdates(provider, 1, 0, places.locationListener, Looper.getMainLooper());
        } else {
            // Empty defaults keep the builder usable if a string lookup fails.
            String title = "", message = "", okString = "", cancelString = "";
            try {
                Resources resources = places.getResources();
                title = resources.getString(R.string.enable_gps_title);
                message = resources.getString(R.string.enable_gps);
                okString = resources.getString(R.string.gps_settings);
                cancelString = resources.getString(R.string.cancel);
            } catch (Exception e) {
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(places).setTitle(title).setMessage(message)
                    .setPositiveButton(okString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 0 is the answer SharePlaces.onActivityResult handles by
                            // locating again.
                            places.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                        }
                    })
                    .setNegativeButton(cancelString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            places.finish();
                        }
                    });

            // A finishing activity can't show a dialog, so nothing is shown then.
            if (!places.isFinishing()) {
                AlertDialog alertDialog = builder.create();
                quitWhenClosed.watch(alertDialog);
                alertDialog.show();
            }
        }
        // Blocks this thread until its looper is quit.
        Looper.loop();
    }
}
