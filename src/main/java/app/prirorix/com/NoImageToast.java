/*
 * A Runnable that shows a short toast saying no image was selected for upload, using the gallery's
 * application context.
 */
package app.prirorix.com;

import android.widget.Toast;

final class NoImageToast implements Runnable {

    final SharePictureGallery gallery;

    NoImageToast(SharePictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        Toast.makeText(gallery.getApplicationContext(), "No image selected for upload.", Toast.LENGTH_SHORT).show();
    }
}
