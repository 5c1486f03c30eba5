/*
 * Listens for the system download-complete broadcast and, for the one download the gallery tracks,
 * reports success or failure back to the gallery. It reads gallery.downloadId and
 * gallery.downloadManager, so both must be set before the broadcast arrives. The outcome and the
 * file's local URI go to GalleryView.notifyDownloadResult.
 */
package app.prirorix.com;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

final class DownloadCompleteReceiver
  extends BroadcastReceiver
{
  final GalleryView gallery;
  
  DownloadCompleteReceiver(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    try
    {
      String str = paramIntent.getAction();
      if ("android.intent.action.DOWNLOAD_COMPLETE".equals(str))
      {
        // Only a broadcast for the stored downloadId triggers a lookup of that download.
        long l = paramIntent.getLongExtra("extra_download_id", 0L);
        if (l != gallery.downloadId) {
          return;
        }
        DownloadManager.Query localQuery = new DownloadManager.Query();
        long[] arrayOfLong = new long[1];
        arrayOfLong[0] = gallery.downloadId;
        localQuery.setFilterById(arrayOfLong);
        Cursor localCursor = gallery.downloadManager.query(localQuery);
        try
        {
          // An empty cursor, or any status other than the two handled (for example running or
          // paused), leaves the gallery unnotified. The finally block closes the cursor on every
          // path, the early returns included.
          if (localCursor.moveToFirst())
          {
            int i = localCursor.getColumnIndex("status");
            // 8 = successful, 16 = failed
            if (8 == localCursor.getInt(i))
            {
              String str2 = localCursor.getString(localCursor.getColumnIndex("local_uri"));
              GalleryView.notifyDownloadResult(gallery, str2, true);
              return;
            }
            if (16 == localCursor.getInt(i))
            {
              String str1 = localCursor.getString(localCursor.getColumnIndex("local_uri"));
              GalleryView.notifyDownloadResult(gallery, str1, false);
              return;
            }
          }
        }
        finally
        {
          if (localCursor != null) {
            localCursor.close();
          }
        }
      }
    }
    catch (Exception localException) {}
  }
}
