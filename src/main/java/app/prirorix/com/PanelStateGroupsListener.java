package app.prirorix.com;

import app.fastpro.com.R;

import com.sothree.slidinguppanel.b;

/**
 * Groups version: recolours the panel handle on state change, highlight for a(), selector for b()
 * and c().
 */
final class PanelStateGroupsListener
  implements b
{
  final GalleryView_Groups groups;
  
  PanelStateGroupsListener(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void a()
  {
    groups.panelHandle.setBackgroundColor(groups.getResources().getColor(R.color.icsazzurro));
  }
  
  @Override
  public final void b()
  {
    groups.panelHandle.setBackgroundResource(R.drawable.selector_item);
  }
  
  @Override
  public final void c()
  {
    groups.panelHandle.setBackgroundResource(R.drawable.selector_item);
  }
}
