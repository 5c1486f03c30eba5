/*
 * Click handler that expands the groups screen's sliding panel, the same action the gallery screen
 * uses.
 */
package app.prirorix.com;

import android.view.View;

final class ShowPanelGroupsClickListener
  implements View.OnClickListener
{
  final GalleryView_Groups groups;
  
  ShowPanelGroupsClickListener(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    groups.slidingLayout.expandPane();
  }
}
