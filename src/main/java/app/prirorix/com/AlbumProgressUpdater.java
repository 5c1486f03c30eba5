/*
 * Counts one finished album upload on the UI thread. Once the count reaches the total, it shows a
 * completion toast, dismisses the progress dialog and closes the screen.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class AlbumProgressUpdater implements Runnable {

    final AlbumUploadCallback callback;
    
    AlbumProgressUpdater(AlbumUploadCallback album) {
        this.callback = album;
    }

    @Override
    public final void run() {
        callback.album.index += 1;
        // The ">=" comparison still finishes if more responses arrive than total.
        if (callback.album.index >= callback.album.total) {
            Toast.makeText(callback.album.getApplicationContext(), callback.album.getString(R.string.uploadexecuted), Toast.LENGTH_LONG).show();
            try {
                // The dialog is dismissed only while the activity is still alive, and any
                // exception from dismissing or finishing is ignored.
                if (!callback.album.isFinishing())
                    callback.album.progressDialog.dismiss();
                callback.album.finish();
            } catch (Exception ex) {}
        }
    }
    
}
