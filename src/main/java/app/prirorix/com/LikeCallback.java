/*
 * Receives a like or unlike reply and posts a LikeToggleRunnable to the gallery's handler, which
 * runs it on that handler's thread; the reply text is not read.
 */
package app.prirorix.com;

import android.os.Handler;

public final class LikeCallback
  extends ApiCallback
{
  final GalleryView gallery;
  
  public LikeCallback(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onResult(String paramString)
  {
    Handler localHandler = gallery.handler;
    LikeToggleRunnable localLikeToggleRunnable = new LikeToggleRunnable(this);
    localHandler.post(localLikeToggleRunnable);
  }
}
