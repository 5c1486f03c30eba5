/*
 * Shows the gallery-selection error toast only when the SharePictureGallery activity is not
 * finishing, so a closing screen gets no toast.
 */
package app.prirorix.com;

import android.widget.Toast;

final class GalleryErrorToastIfActive implements Runnable {

    final SharePictureGallery gallery;

    GalleryErrorToastIfActive(SharePictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        if (!gallery.isFinishing())
            Toast.makeText(gallery.getApplicationContext(), "Error selecting image from the gallery.", Toast.LENGTH_SHORT).show();
    }
}
