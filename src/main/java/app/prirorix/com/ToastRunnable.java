/*
 * Builds a long toast with the stored message for the given activity and shows it only while that
 * activity is not finishing, so a run after finish shows nothing.
 */
package app.prirorix.com;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable
  implements Runnable
{
  final Activity gallery;
  private final String message;
  
  ToastRunnable(Activity paramGalleryView, String paramString)
  {
    gallery = paramGalleryView;
    message = paramString;
  }
  
  @Override
  public final void run()
  {
    String str = message;
    Activity localGalleryView = gallery;
    Toast localToast = Toast.makeText(localGalleryView, str, 1);
    if (!gallery.isFinishing()) {
      localToast.show();
    }
  }
}
