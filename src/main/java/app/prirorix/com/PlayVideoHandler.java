package app.prirorix.com;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.fastpro.com.R;

/**
 * Main thread handler for the video download UI, keyed by msg.what from 1000 to 1005.
 */
final class PlayVideoHandler extends Handler {
	
	final PlayVideo video;
	
	PlayVideoHandler(PlayVideo video) {
		this.video = video;
	}
	

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// show the download progress dialog
		case 1000:
			// a download already cancelled (its thread interrupted and cleared) opens no dialog
			if (video.thread == null) {
				break;
			}
			if (msg.obj != null && msg.obj instanceof String) {
				int progress = msg.arg1;
				video.loc = (String) msg.obj;
				// build progress dialog
				String dialogTitle = video.getString(R.string.progress_dialog_title_downloading);
				String dialogMessage = video
						.getString(R.string.progress_dialog_message_prefix_downloading)
						+ " " + video.loc;
				// cancel any pre-existing dialogs
				video.dismissProgress();
				// create dialog
				video.progressDialog = new ProgressDialog(video);
				video.progressDialog.setTitle(dialogTitle);
				video.progressDialog.setMessage(dialogMessage);
				video.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				video.progressDialog.setProgress(0);
				video.progressDialog.setMax(progress);
				// cancelling the dialog cancels the download
				Message dialogCancelMessage = Message.obtain(this,
						1003);
				video.progressDialog
						.setCancelMessage(dialogCancelMessage);
				video.progressDialog.setCancelable(true);
				try {
					// Showing a dialog on a finishing activity can throw, so it is skipped then.
					if (!video.isFinishing()) {
						video.progressDialog.show();
					}
				} catch (Exception ex) {
					// do nothing
				}
			}
			break;
		// download complete
		case 1001:
			// cancel the progress dialog
			video.dismissProgress();
			try {
				PlayVideo.showVideoSavedNotification(video);
			} catch (Exception ex) {

			}
			// notify download complete
			video.showToast(video.getString(R.string.user_message_download_complete));
			break;
		// update progress
		case 1002:
			if (video.progressDialog != null) {
				int progress = msg.arg1;
				video.progressDialog.setProgress(progress);
			}
			break;
		// cancel download
		case 1003:
			// if there is a download thread, set it to interrupt
			if (video.thread != null) {
				video.thread.interrupt();
				video.thread = null;
			}
			// cancel progress dialog
			video.dismissProgress();
			// notify download canceled
			video.showToast(video.getString(R.string.user_message_download_canceled));
			break;
		// prepare to download file - will initially show 'connecting' dialog
		case 1004:
			if (msg.obj != null && msg.obj instanceof String) {
				String shortFileName = (String) msg.obj;
				// a full URL is reduced to its host name
				String host = Uri.parse(shortFileName).getHost();
				if (host != null) {
					shortFileName = host;
				}
				if (shortFileName.length() > 8) {
					shortFileName = shortFileName.substring(0, 7) + "...";
				}
				// build progress dialog
				String dialogTitle = video
						.getString(R.string.progress_dialog_title_connecting);
				String dialogMessage = video
						.getString(R.string.progress_dialog_message_prefix_connecting)
						+ " " + shortFileName;
				// cancel any pre-existing dialogs
				video.dismissProgress();
				// create dialog
				video.progressDialog = new ProgressDialog(video);
				video.progressDialog.setTitle(dialogTitle);
				video.progressDialog.setMessage(dialogMessage);
				video.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				video.progressDialog.setIndeterminate(true);
				// cancelling the dialog cancels the download
				final Message dialogCancelMessage = Message.obtain(this,
						1003);
				video.progressDialog
						.setCancelMessage(dialogCancelMessage);
				try {
					if (!video.isFinishing()) {
						video.progressDialog.show();
					}
				} catch (Exception ex) {
					// do nothing
				}
			}
			break;
		// 1005: obj is a message to show after dismissing any dialog.
		case 1005:
			if (msg.obj != null && msg.obj instanceof String) {
				String dialogMessage1 = (String) msg.obj;
				// cancel any pre-existing dialogs
				video.dismissProgress();
				// show the given message
				video.showToast(dialogMessage1);
			}
			break;
		default:
			break;
		}
	}

}
