/*
 * Keeps a final reference to one SharePictureGallery, fixed at construction.
 */
package app.prirorix.com;

final class GalleryRef {

    final SharePictureGallery gallery;

    GalleryRef(SharePictureGallery gallery) {
        this.gallery = gallery;
    }
}
