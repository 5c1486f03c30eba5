/*
 * Waits for DownloadManager completion broadcasts and keeps only the one whose id matches the
 * player's downloadId. It then queries the manager for that download's row and reports success or
 * failure through PlayVideo.showDownloadNotification. The player and this receiver share
 * downloadManager and downloadId, so the player must enqueue the download and store its id before
 * the broadcast arrives.
 */
package app.prirorix.com;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

 final class DownloadCompleteReceiver4 extends BroadcastReceiver
{
	final PlayVideo video;
	
	DownloadCompleteReceiver4(PlayVideo playvideo)
	{
		video=playvideo;
	}
	   @Override
       public final void onReceive(Context context, Intent intent) {
           try
           {
        	   //react only to finished downloads, then look up the one enqueued by the player
               String action = intent.getAction();
               if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                   // This id from the broadcast is compared with the player's own download id.
                   long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                   // Broadcasts for other downloads return here; a broadcast without the id extra
                   // reads as 0.
                   if (downloadId != video.downloadId) {
                       return;
                   }
                 
                   DownloadManager.Query query = new DownloadManager.Query();
   		        
   					query.setFilterById(video.downloadId);
   					
   					 Cursor c = video.downloadManager.query(query);
   				    try {
   					
   				    // An empty cursor, for example after the download row was removed, shows no
   				    // notification.
   				    if (c.moveToFirst()) {
   				    	int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                       // Only successful and failed statuses notify; pending, running or paused
                       // rows fall through without a notification.
                       if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                    	   
                           c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                           PlayVideo.showDownloadNotification(video,true);
                           
                       }
                       else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                    	   String fileuri=c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    	   PlayVideo.showDownloadNotification(video,false);
                               
                       }
                   }
   				    } finally {
   				    	// Closing in finally frees the cursor even when a column lookup throws;
   				    	// the outer catch then swallows that exception.
   				    	c.close();
   				    }
                 
               }
            }catch(Exception c){    	   
           }
       }

   };
