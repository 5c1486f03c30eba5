/*
 * Makes the tapped thumbnail the current photo. It stores the photo's label and position,
 * refreshes the like button from its isVisible flag, starts loading the full image and its
 * comments, and fills the description and likes text. currentIndex is set before the lines that
 * read it, so each one uses the tapped photo.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.fastpro.com.R;

final class GalleryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GalleryView gallery;
  
  GalleryItemClickListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Toast.makeText(gallery.getBaseContext(), gallery.getString(R.string.please_wait), 0).show();
    gallery.currentPhotoId = gallery.photos.get(paramInt).label;
    gallery.currentIndex = paramInt;
    GalleryView.updateLikeButton(gallery, gallery.photos.get(gallery.currentIndex).isVisible);
    gallery.loadImage(gallery.photos.get(gallery.currentIndex).url);
    new CommentsLoadTask(gallery, (byte)0).execute(gallery.currentPhotoId, gallery.commentsList);
    gallery.descriptionView.setText(gallery.photos.get(paramInt).description);
    gallery.likesView.setText(new StringBuilder(String.valueOf(gallery.photos.get(paramInt).summary)).append(" ").append(gallery.likesText).toString());
  }
}
