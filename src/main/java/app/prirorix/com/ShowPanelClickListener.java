/*
 * Expands the gallery's sliding panel when its view is clicked; it does nothing else.
 */
package app.prirorix.com;

import android.view.View;

final class ShowPanelClickListener
  implements View.OnClickListener
{
  final GalleryView gallery;
  
  ShowPanelClickListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    gallery.slidingLayout.expandPane();
  }
}
