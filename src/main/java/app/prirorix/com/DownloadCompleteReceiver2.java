/*
 * Reports the result of the gallery's own download when a download-complete broadcast arrives. It
 * looks up downloadId in the DownloadManager and reads the row's status. On success it passes the
 * local URI to showDownloadNotification with true, and on failure with false. Other statuses do
 * nothing, and any exception is ignored.
 */
package app.prirorix.com;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

final class DownloadCompleteReceiver2 extends BroadcastReceiver {
	final GalleryView_Groups groups;

	DownloadCompleteReceiver2(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
		String action = intent.getAction();
		// Broadcasts with any other action are ignored.
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			// Only the gallery's own download, identified by the stored download id, is reported.
			long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
			if (reference != groups.downloadId) {
				return;
			}
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(groups.downloadId);
			Cursor cursor = groups.downloadManager.query(query);
			// If the query finds no row, no notification is shown, but the cursor is still closed.
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
					// COLUMN_LOCAL_URI holds the file's URI as a string.
					final String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					GalleryView_Groups.showDownloadNotification(groups, filePath, true);
				}
				else if (DownloadManager.STATUS_FAILED == cursor.getInt(columnIndex)) {
					String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					GalleryView_Groups.showDownloadNotification(groups, uriString, false);
					}
				}
				cursor.close();
			}
		} catch (Exception ex) {};
	}

}
