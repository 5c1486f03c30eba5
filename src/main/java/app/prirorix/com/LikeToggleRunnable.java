/*
 * Applies a finished like or unlike to the current photo. It flips the photo's isVisible flag,
 * shows the liked or not-liked toast, and refreshes the like button from the new flag.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class LikeToggleRunnable
  implements Runnable
{
  final LikeCallback callback;
  
  LikeToggleRunnable(LikeCallback paramLikeCallback)
  {
    callback = paramLikeCallback;
  }
  
  @Override
  public final void run()
  {
    // only apply the result if the user is still on the photo that was liked
    if ((callback.gallery.cachedInteger != null) && (callback.gallery.cachedInteger.intValue() == callback.gallery.currentIndex))
    {
      // The new state is the inverse of the old one, not read from the reply. A photo at false
      // before a like becomes true and gets the likeit toast.
      callback.gallery.photos.get(callback.gallery.currentIndex).isVisible = !callback.gallery.photos.get(callback.gallery.currentIndex).isVisible;
      if (callback.gallery.photos.get(callback.gallery.currentIndex).isVisible)
      {
        // While the activity finishes the toast is skipped, but the flag and button still update.
        if (!callback.gallery.isFinishing()) {
          Toast.makeText(callback.gallery.getApplicationContext(), callback.gallery.getString(R.string.likeit), 1).show();
        }
      }
      else if (!callback.gallery.isFinishing()) {
        Toast.makeText(callback.gallery.getApplicationContext(), callback.gallery.getString(R.string.dontlikeit), 1).show();
      }
      GalleryView.updateLikeButton(callback.gallery, callback.gallery.photos.get(callback.gallery.currentIndex).isVisible);
    }
  }
}
