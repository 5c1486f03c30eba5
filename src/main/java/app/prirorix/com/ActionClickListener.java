/*
 * Click handler that opens a people grid for the photo now shown in the gallery. It puts a new
 * themed dialog on gallery.dialog and starts a PeopleGridTask with the current photo's label, the
 * gallery and that dialog.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.feed.PeopleGridTask;

final class ActionClickListener
  implements View.OnClickListener
{
  final GalleryView gallery;
  
  ActionClickListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    try
    {
      gallery.dialog = new Dialog(gallery, R.style.PauseDialog);
      PeopleGridTask localPeopleGridTask = new PeopleGridTask();
      // From API 11 the task goes to the shared thread pool so it does not wait behind other
      // AsyncTasks; older versions use plain execute. Any exception, such as a bad index, is
      // caught and ignored.
      if (Build.VERSION.SDK_INT >= 11)
      {
        localPeopleGridTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gallery.photos.get(gallery.currentIndex).label, gallery, gallery.dialog);
        return;
      }
      localPeopleGridTask.execute(gallery.photos.get(gallery.currentIndex).label, gallery, gallery.dialog);
      return;
    }
    catch (Exception localException) {}
  }
}
