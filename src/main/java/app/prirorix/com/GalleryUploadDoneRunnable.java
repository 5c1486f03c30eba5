/*
 * Runs after a gallery upload replies. It dismisses the progress dialog, shows the completion
 * toast, then finishes the gallery activity.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class GalleryUploadDoneRunnable implements Runnable {

    final GalleryUploadCallback callback;

    GalleryUploadDoneRunnable(GalleryUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.gallery.progressDialog.dismiss();
        // Only the toast step is guarded; a failure in dismiss or finish propagates.
        try {
            Toast.makeText(callback.gallery.getApplicationContext(), callback.gallery.getString(R.string.uploadexecuted), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
        callback.gallery.finish();
    }

}
