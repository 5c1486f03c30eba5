/*
 * A Runnable that loads the fragment user's profile picture from the Graph API into the header
 * image and draws it with rounded corners. Images are cached in memory and on disk. A blank
 * placeholder shows while loading or for an empty URI, and an error icon replaces it if loading
 * fails.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

final class BioPhotoLoader implements Runnable {
	final BioListHandler2 handler;
	private final ImageView v;

	BioPhotoLoader(BioListHandler2 handler, ImageView vs) {
		this.handler = handler;
		v = vs;
	}

	public final void run() {
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank).displayer(new RoundedBitmapDisplayer(90))
				.showImageOnFail(R.drawable.ov_photo_error_48).build();
		handler.fragment.imageLoader.displayImage(
				"http://graph.facebook.com/" + handler.fragment.userId
						+ "/picture?width=150&height=150", v, options);
	}
}
