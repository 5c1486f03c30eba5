/*
 * Positive button of the enable-location dialog. It opens the system location source settings via
 * startActivityForResult with request code 0, so ShareText receives a result callback on return.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    final LocationFetchThread thread;

    OpenLocationSettingsListener(LocationFetchThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        thread.text.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }
}
