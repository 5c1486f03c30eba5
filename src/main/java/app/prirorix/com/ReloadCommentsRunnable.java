/*
 * Runs after a comment is posted. It shows the posted toast, then reloads the current photo's
 * comments into gallery.commentsList with a new CommentsLoadTask.
 */
package app.prirorix.com;

import android.content.Context;
import android.widget.Toast;

import app.fastpro.com.R;

final class ReloadCommentsRunnable
  implements Runnable
{
  final PostCommentCallback callback;
  
  ReloadCommentsRunnable(PostCommentCallback paramPostCommentCallback)
  {
    callback = paramPostCommentCallback;
  }
  
  @Override
  public final void run()
  {
    Context localContext = callback.gallery.getApplicationContext();
    String str = callback.gallery.getString(R.string.posted);
    Toast.makeText(localContext, str, 1).show();
    try
    {
      GalleryView localGalleryView = callback.gallery;
      // CommentsLoadTask reads only the first two entries, the post id and the list view; the two
      // nulls are never read.
      Object[] arrayOfObject = new Object[4];
      String str1 = callback.gallery.currentPhotoId;
      arrayOfObject[0] = str1;
      arrayOfObject[1] = callback.gallery.commentsList;
      arrayOfObject[2] = null;
      arrayOfObject[3] = null;
      new CommentsLoadTask(localGalleryView, (byte)0).execute(arrayOfObject);
      return;
    }
    catch (Exception localException) {}
  }
}
