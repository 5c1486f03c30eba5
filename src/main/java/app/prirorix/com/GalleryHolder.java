/*
 * Holds a reference to a GalleryView and nothing more.
 */
package app.prirorix.com;

final class GalleryHolder
{
  final GalleryView gallery;
  
  GalleryHolder(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
}
