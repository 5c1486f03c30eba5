/*
 * Shows the cover photo on the UI thread. Any result other than the literal "no" is treated as an
 * image URL and loaded into the header's wall image with a fade-in, memory and disk caching, and
 * transparent placeholders.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

final class WallImageRunnable implements Runnable {
	final ResultListener callback; 
	
	private final String result;

	WallImageRunnable(ResultListener callback, String result){
		this.callback = callback;
		this.result = result;
	}

	public final void run() {
		// result must be non-null, because equals is called here outside the try below.
		boolean isNoResult = result.equals("no");
		try {
			if (!isNoResult) {
				// ProfileLoadCallback normally sets wallImage; it is looked up from the header
				// here when that assignment has not happened, such as when the profile load
				// failed.
				if(callback.explorer.wallImage != null) {
					callback.explorer.wallImage.setVisibility(View.VISIBLE);
				} else {
					callback.explorer.wallImage = (ImageView) callback.explorer.headerView.findViewById(R.id.user_wall);
					callback.explorer.wallImage.setVisibility(View.VISIBLE);
				}
				// RGB_565 uses two bytes per pixel instead of four and drops alpha. Loading starts
				// after a 300 ms delay and fades in over 500 ms.
				DisplayImageOptions options = (new DisplayImageOptions.Builder())
						.showImageOnLoading(android.R.color.transparent)
		        		.showImageForEmptyUri(android.R.color.transparent).showImageOnFail(android.R.color.transparent)	
		        		.resetViewBeforeLoading(true)	
		        		.cacheInMemory(true) 
		        		.cacheOnDisk(true)
		        		.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
		        		.delayBeforeLoading(300)
		        		.displayer(new FadeInBitmapDisplayer(500))
		        		.build();
				 
				// A failed load shows the transparent image set by showImageOnFail above.
				callback.explorer.imageLoader.displayImage(result, callback.explorer.wallImage, options);
			}
		} catch (Exception e) {}
	}
}
