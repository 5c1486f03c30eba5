/*
 * Listens for DownloadManager completion broadcasts on behalf of ImageView_News. For the one
 * download it tracks, it reads the row's status and local file URI and passes them to
 * pasteDownloadDataToMediaStore. The flag is true for status 8 and false for status 16.
 * news.downloadId and news.downloadManager must be set before the broadcast arrives.
 */
package app.prirorix.com;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

final class DownloadCompleteReceiver3 extends BroadcastReceiver {
    final ImageView_News news;
    
    DownloadCompleteReceiver3(final ImageView_News news) {
        this.news = news;
    }
    
    @Override
    public final void onReceive(final Context context, Intent intent) {
        try {
            // The literal is the value of DownloadManager.ACTION_DOWNLOAD_COMPLETE, and
            // "extra_download_id" is its EXTRA_DOWNLOAD_ID. Any other action is ignored.
            if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                // Only the download whose id matches the stored downloadId is handled; the query
                // filters on that stored downloadId.
                if (intent.getLongExtra("extra_download_id", 0L) != this.news.downloadId) {
                    return;
                }
                final DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(this.news.downloadId);
                final Cursor query2 = this.news.downloadManager.query(query);
                try {
                // An empty cursor means there is no row for that id, and nothing is called.
                if (query2.moveToFirst()) {
                    final int columnIndex = query2.getColumnIndex("status");
                    if (8 == query2.getInt(columnIndex)) {
                        final String string = query2.getString(query2.getColumnIndex("local_uri"));
                        this.news.pasteDownloadDataToMediaStore(string, true);
                    }
                    else if (16 == query2.getInt(columnIndex)) {
                        final String string2 = query2.getString(query2.getColumnIndex("local_uri"));
                        this.news.pasteDownloadDataToMediaStore(string2, false);
                    }
                }
                } finally {
                    // The finally releases the cursor even if a column lookup throws. The outer
                    // catch then ends the call quietly.
                    query2.close();
                }
            }
        }
        catch (Exception ex) {}
    }
}
