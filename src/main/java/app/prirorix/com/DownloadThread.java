/*
 * Downloads one URL on a background thread into the public Downloads directory and reports each
 * stage to a Handler taken from the calling screen. Every constructor copies that screen's handler
 * and keeps the screen only to read localized error strings. Only the PlayVideo constructor marks
 * the download as video, which changes the name prefix and trims the name after a known video
 * extension. run posts a start message, the size and name, the destination path, progress after
 * each chunk and then a completion message, or a single error message with text if anything
 * throws.
 */
package app.prirorix.com;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.fastpro.com.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadThread extends Thread {

	Handler handler;
	private String url;
	private Activity activity;
	boolean isVideo;

	public DownloadThread(GalleryView galleryView,
			String address) {
		// A null address becomes the empty string, which new URL rejects, so the caller gets the
		// bad-URL error text rather than a NullPointerException.
		url = "";
		if (address != null)
			url = address;
		activity = galleryView;
		handler = galleryView.handler;
		isVideo = false;
	}
	
	public DownloadThread(ImageView_News newsView,
			String address) {
		url = "";
		if (address != null)
			url = address;
		activity = newsView;
		handler = newsView.handler;
		isVideo = false;
	}
	
	public DownloadThread(GalleryView_Groups groupsGallery,
			String address) {
		url = "";
		if (address != null)
			url = address;
		activity = groupsGallery;
		handler = groupsGallery.handler;
		isVideo = false;
	}
	
	public DownloadThread(PlayVideo player,
			String address) {
		url = "";
		if (address != null)
			url = address;
		activity = player;
		handler = player.handler;
		isVideo = true;
	}

	

	public void run() {
		URL url1;
		URLConnection connection;
		int contentLength;

		// 1004: download started, carries the source URL
		Message msg = Message.obtain(handler, 1004, 0, 0, url);
		handler.sendMessage(msg);
		try {
		
			url1 = new URL(url);
		
			connection = url1.openConnection();
			
			connection.setUseCaches(false);
			
			contentLength = connection.getContentLength();
			
			String fileName;
										
			// The name is whatever follows the last slash of the full URL, query string included:
			// a URL ending in pic.jpg?s=1 gives pic.jpg?s=1, and a URL ending in a slash falls
			// back to file.bin.
			int j = url1.toString().lastIndexOf('/');
			fileName = "file.bin";
			if (j >= 0)
				fileName = url1.toString().substring(j + 1);
			if (fileName.equals(""))
				fileName = "file.bin";
			
			// Whole kilobytes, truncated: 2,500,000 bytes gives 2441, and the -1 that
			// getContentLength returns for an unknown length gives 0.
			int fileSize = contentLength / 1024;
			// 1000: size in KB plus file name, later plus destination path
			msg = Message.obtain(handler, 1000,
					fileSize, 0, fileName);
			handler.sendMessage(msg);
			
			BufferedInputStream in = new BufferedInputStream(
					connection.getInputStream());
			try {
			
			// The prefix is added after the name was reported, so the first 1000 message carries
			// the bare name while the file on disk carries the prefix.
			if (!isVideo)
			fileName="fastpicture_"+fileName;
			else
			{
			    fileName="fastvideo_"+fileName;	
			      
			    // cut anything after a known video extension
			    int i = fileName.lastIndexOf("mp4");
	            // Everything after the last occurrence of the first matching known extension is dropped, so "clip.mp4?x=1" becomes
	            // "fastvideo_clip.mp4". The test i > 1 is always true here because of the prefix,
	            // and the first extension in the list that matches wins.
	            if (i > 1)
				{
			      fileName=fileName.substring(0, i + 3);
				}
	            else
	            {
	                i = fileName.lastIndexOf("wmv");
	                if (i > 1)
	  			{
	  			   fileName=fileName.substring(0, i + 3);
	  			   }
	                else
	                {
	                
	                i = fileName.lastIndexOf("avi");
		                if (i > 1)
		  			{
		  			   fileName=fileName.substring(0, i + 3);
		  			   }
		                else
		                {
		                
		                i = fileName.lastIndexOf("3gp");
			                if (i > 1)
			  			{
			  			   fileName=fileName.substring(0, i + 3);
			  			   }
			                else
			                {
			                
			                i = fileName.lastIndexOf("mov");
				                if (i > 1)
				  			{
				  			   fileName=fileName.substring(0, i + 3);
				  			   }
				                else
				                {
				                
				                i = fileName.lastIndexOf("mpg");
					                if (i > 1)
					  			{
					  			   fileName=fileName.substring(0, i + 3);
					  			  }
				                }
			  			    }
	  			    }
					   }
			  	   }
           }
			// FileOutputStream truncates any existing file with the same name when it opens it.
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					fileName);
			FileOutputStream fileOutput = new FileOutputStream(file);
			try {
			BufferedOutputStream out = new BufferedOutputStream(fileOutput,
					4096);

			msg = Message.obtain(handler, 1000,
					fileSize, 0, file.getAbsolutePath());
			handler.sendMessage(msg);
	
			byte[] data = new byte[4096];
			int downloadSize = 0;
			// A read already waiting for data is not cut short by this check; the loop only
			// notices an interrupt after that read returns.
			while (!isInterrupted()) {

				int c = in.read(data, 0, 4096);
				if (c < 0)
					break;
								out.write(data, 0, c);

				downloadSize += c;
				// Progress counts the bytes actually written, not the reported length: three full
				// chunks give 12288 / 1024 = 12 KB.
				int progress = downloadSize / 1024;
				// 1002: progress in KB
				msg = Message.obtain(handler,
						1002, progress, 0);
				handler.sendMessage(msg);
			}
			// Closing the buffered stream flushes its last partial buffer before the file stream
			// is closed in the finally block.
			out.close();
			} finally {
				fileOutput.close();
			}

			// An interrupted copy removes the partial file and sends no completion message.
			if (isInterrupted()) {			
				file.delete();
			} else {			
				// 1001: download complete
				msg = Message.obtain(handler, 1001);
				handler.sendMessage(msg);
			}
			} finally {
				in.close();
			}
		} catch (MalformedURLException MURLex) {
		
			// 1005: error, carries the message text
			String errorMessage = activity
					.getString(R.string.error_message_bad_url);
			msg = Message.obtain(handler, 1005,
					0, 0, errorMessage);
			handler.sendMessage(msg);
		} catch (FileNotFoundException FNFex) {
		
			// An HTTP error such as 404 raises FileNotFoundException when the input stream is
			// opened, as does failing to create the output file; this catch has to come before the
			// general Exception one.
			String notFoundMessage = activity
					.getString(R.string.error_message_file_not_found);
			Message notFoundMsg = Message.obtain(handler,
					1005, 0, 0, notFoundMessage);
			handler.sendMessage(notFoundMsg);
		} catch (Exception ex) {
			
			// Any other failure, such as a dropped connection during the copy, ends with the
			// general error text.
			String errorMessage = activity
					.getString(R.string.error_message_general);
			msg = Message.obtain(handler, 1005,
					0, 0, errorMessage);
			handler.sendMessage(msg);
		}
	}
}
