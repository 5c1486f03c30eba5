/*
 * Opens the people grid for the groups screen's current photo. It creates a themed dialog, styles
 * it with GalleryView_Groups.styleDialog and starts a PeopleGridTask with the photo's label, the
 * screen and the dialog. From API 11 the task runs on the thread pool, on older versions with
 * plain execute.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.feed.PeopleGridTask;

final class ShowDialogGroupsClickListener
  implements View.OnClickListener
{
  final GalleryView_Groups groups;
  
  ShowDialogGroupsClickListener(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    try
    {
      groups.dialog = new Dialog(groups, R.style.PauseDialog);
      GalleryView_Groups.styleDialog(groups.dialog);
      PeopleGridTask localPeopleGridTask = new PeopleGridTask();
      if (Build.VERSION.SDK_INT >= 11)
      {
        localPeopleGridTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groups.photos.get(groups.position).label, groups, groups.dialog);
        return;
      }
      // Exceptions, such as an empty photo list, are caught and ignored.
      localPeopleGridTask.execute(groups.photos.get(groups.position).label, groups, groups.dialog);
      return;
    }
    catch (Exception localException) {}
  }
}
