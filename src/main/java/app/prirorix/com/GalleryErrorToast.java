/*
 * A Runnable that shows a short toast reporting a failed gallery image pick, using the gallery
 * activity's application context.
 */
package app.prirorix.com;

import android.widget.Toast;

final class GalleryErrorToast implements Runnable {

    final SharePictureGallery gallery;

    GalleryErrorToast(SharePictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        Toast.makeText(gallery.getApplicationContext(), "Error selecting image from the gallery.", Toast.LENGTH_SHORT).show();
    }
}
