package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Recolours the panel handle as the sliding panel changes state: highlight colour when collapsed,
 * default selector when expanded or anchored.
 */
final class PanelStateListener
  implements SlidingUpPanelLayout.PanelSlideListener
{
  final GalleryView gallery;
  
  PanelStateListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onPanelSlide(View panel, float slideOffset)
  {
  }
  
  @Override
  public final void onPanelCollapsed(View panel)
  {
    gallery.dragButton.setBackgroundColor(gallery.getResources().getColor(R.color.icsazzurro));
  }
  
  @Override
  public final void onPanelExpanded(View panel)
  {
    gallery.dragButton.setBackgroundResource(R.drawable.selector_item);
  }
  
  @Override
  public final void onPanelAnchored(View panel)
  {
    gallery.dragButton.setBackgroundResource(R.drawable.selector_item);
  }
}
