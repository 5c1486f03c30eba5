/*
 * Handles the reply to a posted comment by posting a ReloadCommentsRunnable to the gallery's
 * handler; the reply text is not checked, so every reply triggers the same refresh.
 */
package app.prirorix.com;

import android.os.Handler;

public final class PostCommentCallback
  extends ApiCallback
{
  final GalleryView gallery;
  
  public PostCommentCallback(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onResult(String paramString)
  {
    Handler localHandler = gallery.handler;
    ReloadCommentsRunnable localReloadCommentsRunnable = new ReloadCommentsRunnable(this);
    localHandler.post(localReloadCommentsRunnable);
  }
}
