package app.prirorix.com;

import app.fastpro.com.R;

import com.sothree.slidinguppanel.b;

/**
 * Recolours the panel handle as the sliding panel changes state: highlight colour for a(), default
 * selector for b() and c().
 */
final class PanelStateListener
  implements b
{
  final GalleryView gallery;
  
  PanelStateListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void a()
  {
    gallery.panelHandle.setBackgroundColor(gallery.getResources().getColor(R.color.icsazzurro));
  }
  
  @Override
  public final void b()
  {
    gallery.panelHandle.setBackgroundResource(R.drawable.selector_item);
  }
  
  @Override
  public final void c()
  {
    gallery.panelHandle.setBackgroundResource(R.drawable.selector_item);
  }
}
