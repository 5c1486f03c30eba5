package app.prirorix.com;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads the current video, preferring the resolved source URL over the page URL.
 */
final class DownloadClickListener implements View.OnClickListener {
	
	final PlayVideo video;

	DownloadClickListener(PlayVideo video) {
		this.video = video;
	}
	
		
	@Override
	public final void onClick(View view) {

		String fileUrl;

		if (video.fallbackUrl == null) {
			fileUrl = video.videoUrl;
		}

		else {
			fileUrl = video.fallbackUrl;
		}

		// without DownloadManager, download in an own thread
		if (Build.VERSION.SDK_INT < 9) {
			// download video to device
			try {

				video.thread = new DownloadThread(video,
						fileUrl);
				video.thread.start();
			} catch (Exception ex) {

			}
		} else {
			if (Build.VERSION.SDK_INT <= 11) {
				// The chosen fileUrl is changed here, since the request below uses it.
				fileUrl = fileUrl.replace("https", "http");
			}
			DownloadManager.Request request;
			// file destination
			Uri destinationUri;
			File destinationFile;
			try {
				String title = "";
				// get the video destination folder
				File destinationFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				destinationFolder.mkdirs();
				// standard file title
				title = "file.bin";
				// take the file name from the url, cut after ".mp4"
				Integer extensionPosition = fileUrl.toString().lastIndexOf(
						(int) '/');
				if (extensionPosition >= 0) {
					title = fileUrl.toString().substring(
							extensionPosition + 1);
					// Drops anything after ".mp4", e.g. ".../v.mp4?x=1" gives "v.mp4".
					extensionPosition = title.lastIndexOf(".mp4");
					if (extensionPosition >= 0) {
						title = title.substring(0,
								extensionPosition + 4);
					}
				}
				destinationFile = new File(destinationFolder, title);
				destinationUri = Uri.fromFile(destinationFile);
				video.downloadManager = (DownloadManager) video.getSystemService(Context.DOWNLOAD_SERVICE);
				request = new DownloadManager.Request(
						Uri.parse(fileUrl));
				request.setDestinationUri(destinationUri);
				// start manager and download
				video.downloadId = video.downloadManager.enqueue(request);
			} catch (Exception e) {
				Toast.makeText(video, "Download failed", Toast.LENGTH_LONG).show();
			}
		}

	}

}
