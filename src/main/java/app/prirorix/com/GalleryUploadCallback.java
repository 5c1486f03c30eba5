/*
 * On a photo upload response, ignores its body and posts a GalleryUploadDoneRunnable to the
 * gallery's handler.
 */
package app.prirorix.com;

public final class GalleryUploadCallback extends ApiCallback {

    final SharePictureGallery gallery;

    public GalleryUploadCallback(SharePictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onResult(String response) {
        gallery.handler.post(new GalleryUploadDoneRunnable(this));
    }
}
