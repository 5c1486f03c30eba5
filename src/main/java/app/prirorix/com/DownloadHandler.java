/*
 * Drives the gallery screen's download UI from messages: msg.what 1004 opens a spinner while
 * connecting, 1000 swaps it for a bar sized by arg1, 1002 moves the bar, and 1001, 1003 or 1005
 * close it and show a message. Every dialog's cancel action posts 1003 to this handler. That case
 * interrupts gallery.downloadThread and sets it to null, and the null field stops a 1000 that
 * arrives after the cancel.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.fastpro.com.R;

final class DownloadHandler
  extends Handler
{
  final GalleryView gallery;
  
  DownloadHandler(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // download started: obj is the file name, arg1 the total size
    case 1000:
      // A download already cancelled (its thread interrupted and cleared) opens no dialog.
      if (gallery.downloadThread == null) {
        break;
      }
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
      {
        // The total in arg1 becomes the bar's maximum. With arg1 = 1000, a later progress of 250
        // shows a quarter-filled bar.
        int i = paramMessage.arg1;
        // The shown name is also kept in gallery.localPath for use after this message.
        gallery.localPath = (String)paramMessage.obj;
        String str6 = gallery.context.getString(R.string.progress_dialog_title_downloading);
        String str7 = gallery.context.getString(R.string.progress_dialog_message_prefix_downloading);
        String str9 = new StringBuilder(String.valueOf(str7)).append(" ").append(gallery.localPath).toString();
        gallery.dismissProgress();
        gallery.progressDialog = new ProgressDialog(gallery.context);
        gallery.progressDialog.setTitle(str6);
        gallery.progressDialog.setMessage(str9);
        // Style 1 is the horizontal bar; the connecting dialog uses style 0, an indeterminate
        // spinner.
        gallery.progressDialog.setProgressStyle(1);
        gallery.progressDialog.setProgress(0);
        gallery.progressDialog.setMax(i);
        // Because this handler is the target, the back key or a tap outside the dialog comes back
        // here as case 1003.
        Message localMessage2 = Message.obtain(this, 1003);
        gallery.progressDialog.setCancelMessage(localMessage2);
        gallery.progressDialog.setCancelable(true);
        // While the gallery is finishing, the dialog is still built and stored but not shown.
        if (!gallery.isFinishing()) {
          gallery.progressDialog.show();
        }
      }
      break;
    // download finished
    case 1001:
      gallery.dismissProgress();
      gallery.showMessage(gallery.getString(R.string.user_message_download_complete));
      try
      {
        GalleryView.notifyFileSaved(gallery);
      }
      catch (Exception localException) {}
      break;
    // progress update: arg1 is the amount downloaded so far
    case 1002:
      // A progress message that comes before any dialog exists changes nothing.
      if (gallery.progressDialog != null) {
        gallery.progressDialog.setProgress(paramMessage.arg1);
      }
      break;
    // download canceled
    case 1003:
      if (gallery.downloadThread != null) {
        gallery.downloadThread.interrupt();
        gallery.downloadThread = null;
      }
      gallery.dismissProgress();
      gallery.showMessage(gallery.getString(R.string.user_message_download_canceled));
      break;
    // connecting: obj is the host name
    case 1004:
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
      {
        String str2 = (String)paramMessage.obj;
        // A full URL is reduced to its host name.
        String strHost = Uri.parse(str2).getHost();
        if (strHost != null) {
          str2 = strHost;
        }
        // Names of 9 or more characters are cut to 7 plus "...". "photoserver" (11 characters)
        // shows as "photose..."; an 8-character name is left as is.
        if (str2.length() > 8)
        {
          String str1 = str2.substring(0, 7);
          str2 = new StringBuilder(String.valueOf(str1)).append("...").toString();
        }
        String str3 = gallery.context.getString(R.string.progress_dialog_title_connecting);
        String str4 = gallery.context.getString(R.string.progress_dialog_message_prefix_connecting);
        String str5 = new StringBuilder(String.valueOf(str4)).append(" ").append(str2).toString();
        gallery.dismissProgress();
        gallery.progressDialog = new ProgressDialog(gallery.context);
        gallery.progressDialog.setTitle(str3);
        gallery.progressDialog.setMessage(str5);
        gallery.progressDialog.setProgressStyle(0);
        gallery.progressDialog.setIndeterminate(true);
        Message localMessage3 = Message.obtain(this, 1003);
        gallery.progressDialog.setCancelMessage(localMessage3);
        gallery.progressDialog.show();
      }
      break;
    // error: obj is the message to show
    case 1005:
      // A null or non-string obj skips the case, so the dialog stays open.
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
      {
        String str10 = (String)paramMessage.obj;
        gallery.dismissProgress();
        gallery.showMessage(str10);
      }
      break;
    default:
      break;
    }
  }
}
