package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.fastpro.com.R;

/**
 * Switches the groups viewer to the tapped photo and starts loading its comments.
 */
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
    // The id and index are set before anything reads the current photo.
    groups.currentPhotoId = groups.photos.get(paramInt).id;
    groups.currentIndex = paramInt;
    groups.updateLikeButton(groups.photos.get(groups.currentIndex).liked);
    groups.showPicture(groups.photos.get(groups.currentIndex).source);
    // Comments load asynchronously and fill the list when done.
    new CommentsLoadTask2(groups, (byte)0).execute(groups.currentPhotoId, groups.commentsList);
    groups.descriptionText.setText(groups.photos.get(paramInt).description);
    // Shows the like count and label, e.g. "12 likes".
    groups.likesText.setText(new StringBuilder(String.valueOf(groups.photos.get(paramInt).likes)).append(" ").append(groups.likesLabel).toString());
  }
}
