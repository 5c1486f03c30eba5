/*
 * Shows the same short gallery-selection error toast through the SharePictureGallery application
 * context whenever it is run.
 */
package app.prirorix.com;

import android.widget.Toast;

final class GalleryErrorToastAlt implements Runnable {

    final SharePictureGallery gallery;

    GalleryErrorToastAlt(SharePictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        Toast.makeText(gallery.getApplicationContext(), "Error selecting image from the gallery.", Toast.LENGTH_SHORT).show();
    }
}
