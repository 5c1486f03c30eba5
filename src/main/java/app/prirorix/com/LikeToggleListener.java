/*
 * Likes or unlikes the gallery's current photo by its isVisible flag: false calls likePost and
 * true calls unlikePost. The reply goes to a LikeCallback. The index is saved in cachedInteger
 * first, and LikeToggleRunnable compares it with currentIndex when the reply comes.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

final class LikeToggleListener
  implements View.OnClickListener
{
  final GalleryView gallery;
  
  LikeToggleListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    String str = null;
    try
    {
      if (gallery.currentPhotoId != null)
      {
        int i = gallery.currentIndex;
        // For example, the user sends a like on photo 3 and moves to photo 5 before the reply. The
        // saved 3 no longer equals the current index, so nothing is toggled.
        gallery.cachedInteger = Integer.valueOf(i);
        if (!gallery.photos.get(gallery.currentIndex).isVisible)
        {
          FacebookGraph localFacebookGraph2 = gallery.graph;
          String str2 = gallery.currentPhotoId;
          FacebookGraph.likePost(str2, new LikeCallback(gallery));
          return;
        }
        FacebookGraph localFacebookGraph1 = gallery.graph;
        String str1 = gallery.currentPhotoId;
        FacebookGraph.unlikePost(str1, new LikeCallback(gallery));
        return;
      }
    }
    catch (Exception localException1)
    {
      try
      {
        str = gallery.getString(R.string.nopicture);
      }
      catch (Exception localException2) {}
      if (str != null) {
        // Any failure while sending, such as an index past the list's end, ends in the nopicture
        // toast.
        gallery.showToast(str);
      }
    }
  }
}
