/*
 * Shows the long completion toast on SharePhoto once an upload response has arrived. Any exception
 * from building or showing it is swallowed.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class PhotoUploadToast implements Runnable {

    final PhotoUploadCallback callback;
    
    PhotoUploadToast(PhotoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Toast.makeText(callback.photo.getApplicationContext(), callback.photo.getString(R.string.uploadexecuted), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
    }
}
