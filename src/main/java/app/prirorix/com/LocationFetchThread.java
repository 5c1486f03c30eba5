/*
 * Runs a location lookup for ShareText on a background thread that has its own Looper, so dialogs
 * can be made there. It shows a cancelable progress dialog and makes sure the location manager and
 * the ShareTextFacebookHelper listener exist. It then asks the best enabled coarse provider for
 * updates, delivered on the main looper. Without a usable provider it shows a dialog offering the
 * location settings or ending the share. Each dialog it shows is handed to
 * QuitLooperWhenDismissed.
 */
package app.prirorix.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Looper;

import app.fastpro.com.R;

final class LocationFetchThread extends Thread {

    final ShareText text;

    private final QuitLooperWhenDismissed quitWhenClosed = new QuitLooperWhenDismissed();

    LocationFetchThread(ShareText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        // Looper.prepare must come before any dialog is built on this thread, since dialogs create
        // Handlers that need a looper.
        Looper.prepare();
        text.progressDialog = ProgressDialog.show(text, "", text.getString(R.string.fetching_location), false, true,
                new LocationCancelListener(this));
        quitWhenClosed.watch(text.progressDialog);

        // Lazy creation reuses a manager or listener already left on the ShareText.
        if (text.locationManager == null)
            text.locationManager = (LocationManager) text.getSystemService(Context.LOCATION_SERVICE);

        if (text.facebookHelper == null)
            text.facebookHelper = new ShareTextFacebookHelper(text);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // With enabledOnly set to true, getBestProvider returns null when no matching provider is
        // enabled.
        String fiProvider = text.locationManager.getBestProvider(criteria, true);
        if (fiProvider != null && text.locationManager.isProviderEnabled(fiProvider)) {
            // A minimum time of 1 ms and a distance of 0 request every update. Callbacks run on
            // the main looper, not on this thread.
            text.locationManager.requestLocationUpdates(fiProvider, 1, 0, text.facebookHelper, Looper.getMainLooper());
        } else {
            String title = "", message = "", okString = "", cancelString = "";
            // If a resource lookup fails, the dialog keeps empty strings for the remaining texts.
            try {
                Resources resources = text.getResources();
                title = resources.getString(R.string.enable_gps_title);
                message = resources.getString(R.string.enable_gps);
                okString = resources.getString(R.string.gps_settings);
                cancelString = resources.getString(R.string.cancel);
            } catch (Exception e) {
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(text).setTitle(title).setMessage(message)
                    .setPositiveButton(okString, new OpenLocationSettingsListener(this))
                    .setNegativeButton(cancelString, new CancelLocationDialogListener(this));

            // The alert is skipped when the activity is already finishing.
            if (!text.isFinishing()) {
                AlertDialog alertDialog = builder.create();
                quitWhenClosed.watch(alertDialog);
                alertDialog.show();
            }
        }
        // Blocks this thread to process its queued messages until its dialogs are closed.
        Looper.loop();
    }
}
