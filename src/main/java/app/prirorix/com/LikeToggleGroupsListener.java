/*
 * Sends a like or an unlike for the groups screen's current photo. The photo's isVisible flag
 * picks the call: false sends likePost, true sends unlikePost, each with a new LikeCallback2. The
 * index is saved in pendingPosition before the request goes out.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

final class LikeToggleGroupsListener
  implements View.OnClickListener
{
  final GalleryView_Groups groups;
  
  LikeToggleGroupsListener(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    String str = null;
    try
    {
      if (groups.currentId != null)
      {
        int i = groups.position;
        groups.pendingPosition = Integer.valueOf(i);
        if (!groups.photos.get(groups.position).isVisible)
        {
          FacebookGraph localFacebookGraph2 = groups.graph;
          String str2 = groups.currentId;
          FacebookGraph.likePost(str2, new LikeCallback2(groups));
          return;
        }
        FacebookGraph localFacebookGraph1 = groups.graph;
        String str1 = groups.currentId;
        FacebookGraph.unlikePost(str1, new LikeCallback2(groups));
        return;
      }
    }
    catch (Exception localException1)
    {
      try
      {
        str = groups.getString(R.string.nopicture);
      }
      catch (Exception localException2) {}
      // Any exception, such as no photo at the saved position, shows the nopicture message when
      // that string loads; a null currentId does nothing.
      if (str != null) {
        groups.showToast(str);
      }
    }
  }
}
