/*
 * Turns download-state messages into UI for the groups screen: a progress dialog while connecting
 * and downloading, and toasts when the download ends, is cancelled or fails. The sender picks the
 * state with msg.what, 1000 to 1005. Each new dialog first calls dismissProgress, so an older
 * dialog is closed before a new one appears. Cancelling a dialog sends 1003 back to this handler,
 * which interrupts and clears groups.downloadThread. That cleared field is what stops a late 1000
 * message from opening a dialog again.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.fastpro.com.R;

final class DownloadGroupsHandler
  extends Handler
{
  final GalleryView_Groups groups;
  
  DownloadGroupsHandler(GalleryView_Groups paramGalleryView_Groups)
  {
    groups = paramGalleryView_Groups;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // download started: obj is the file name, arg1 the total size
    case 1000:
      // A download already cancelled (its thread interrupted and cleared) opens no dialog.
      if (groups.downloadThread == null) {
        break;
      }
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
      {
        // arg1 becomes the dialog's maximum, and 1002 progress values are shown against it. A
        // total of 2000 with a progress of 500 shows a quarter-full bar.
        int i = paramMessage.arg1;
        groups.imagePath = (String)paramMessage.obj;
        String str6 = groups.context.getString(R.string.progress_dialog_title_downloading);
        String str7 = groups.context.getString(R.string.progress_dialog_message_prefix_downloading);
        String str9 = new StringBuilder(String.valueOf(str7)).append(" ").append(groups.imagePath).toString();
        groups.dismissProgress();
        groups.progressDialog = new ProgressDialog(groups.context);
        groups.progressDialog.setTitle(str6);
        groups.progressDialog.setMessage(str9);
        // Style 1 is the horizontal bar that shows setMax and setProgress; the connecting dialog
        // below uses 0, the spinner.
        groups.progressDialog.setProgressStyle(1);
        groups.progressDialog.setProgress(0);
        groups.progressDialog.setMax(i);
        // The cancel message targets this handler, so cancelling the dialog arrives here as case
        // 1003.
        Message localMessage2 = Message.obtain(this, 1003);
        groups.progressDialog.setCancelMessage(localMessage2);
        groups.progressDialog.setCancelable(true);
        groups.progressDialog.show();
      }
      break;
    // download finished
    case 1001:
      groups.dismissProgress();
      groups.postToast(groups.getString(R.string.user_message_download_complete));
      try
      {
        GalleryView_Groups.notifyImageSaved(groups);
      }
      catch (Exception localException) {}
      break;
    // progress update: arg1 is the amount downloaded so far
    case 1002:
      // Progress that arrives before any dialog was created is dropped.
      if (groups.progressDialog != null) {
        groups.progressDialog.setProgress(paramMessage.arg1);
      }
      break;
    // download canceled
    case 1003:
      if (groups.downloadThread != null) {
        groups.downloadThread.interrupt();
        groups.downloadThread = null;
      }
      groups.dismissProgress();
      groups.postToast(groups.getString(R.string.user_message_download_canceled));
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
        // Hosts longer than 8 characters keep their first 7 and gain "...". The 11-character
        // "photoserver" becomes "photose...", while an 8-character host such as "imagehub" stays
        // whole.
        if (str2.length() > 8)
        {
          String str1 = str2.substring(0, 7);
          str2 = new StringBuilder(String.valueOf(str1)).append("...").toString();
        }
        String str3 = groups.context.getString(R.string.progress_dialog_title_connecting);
        String str4 = groups.context.getString(R.string.progress_dialog_message_prefix_connecting);
        String str5 = new StringBuilder(String.valueOf(str4)).append(" ").append(str2).toString();
        groups.dismissProgress();
        groups.progressDialog = new ProgressDialog(groups.context);
        groups.progressDialog.setTitle(str3);
        groups.progressDialog.setMessage(str5);
        groups.progressDialog.setProgressStyle(0);
        groups.progressDialog.setIndeterminate(true);
        Message localMessage3 = Message.obtain(this, 1003);
        groups.progressDialog.setCancelMessage(localMessage3);
        groups.progressDialog.show();
      }
      break;
    // error: obj is the message to show
    case 1005:
      // A null or non-string obj is ignored, and any open dialog stays.
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
      {
        String str10 = (String)paramMessage.obj;
        groups.dismissProgress();
        groups.postToast(str10);
      }
      break;
    default:
      break;
    }
  }
}
