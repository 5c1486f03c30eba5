/*
 * Drives the groups screen's drag button from its sliding panel's state. The three end-state
 * callbacks change groups.dragAreaButton's background, and onPanelSlide is left empty so dragging
 * itself changes nothing.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Groups version: recolours the panel handle on state change, highlight when collapsed, selector
 * when expanded or anchored.
 */
final class PanelStateGroupsListener
  implements SlidingUpPanelLayout.PanelSlideListener
{
  final GalleryView_Groups groups;
  
  PanelStateGroupsListener(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void onPanelSlide(View panel, float slideOffset)
  {
  }
  
  @Override
  public final void onPanelCollapsed(View panel)
  {
    // A plain colour replaces the drawable, so the expanded and anchored callbacks must set the
    // selector again.
    groups.dragAreaButton.setBackgroundColor(groups.getResources().getColor(R.color.icsazzurro));
  }
  
  @Override
  public final void onPanelExpanded(View panel)
  {
    groups.dragAreaButton.setBackgroundResource(R.drawable.selector_item);
  }
  
  @Override
  public final void onPanelAnchored(View panel)
  {
    groups.dragAreaButton.setBackgroundResource(R.drawable.selector_item);
  }
}
