/*
 * Makes the tapped grid entry the current photo of the groups screen. It saves the entry's label
 * in currentId and its index in position, then refreshes the like button, loads the full image,
 * starts CommentsLoadTask2 for the comments and fills the description and likes count. position is
 * assigned first because the following calls read it.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.fastpro.com.R;

final class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GalleryView_Groups groups;
  
  GroupItemClickListener(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Toast.makeText(groups.getBaseContext(), groups.getString(R.string.please_wait), 0).show();
    groups.currentId = groups.photos.get(paramInt).label;
    groups.position = paramInt;
    GalleryView_Groups.updateLikeButton(groups, groups.photos.get(groups.position).isVisible);
    groups.loadImage(groups.photos.get(groups.position).url);
    new CommentsLoadTask2(groups, (byte)0).execute(groups.currentId, groups.commentsList);
    groups.description.setText(groups.photos.get(paramInt).description);
    groups.likesCountText.setText(new StringBuilder(String.valueOf(groups.photos.get(paramInt).summary)).append(" ").append(groups.likesLabel).toString());
  }
}
