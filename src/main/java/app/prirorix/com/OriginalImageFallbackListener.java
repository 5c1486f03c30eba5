/*
 * When the first image URL fails to load, it loads originalUrl into the same view with the
 * adapter's square options. Only failures are handled; other loading events keep
 * SimpleImageLoadingListener's empty defaults.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class OriginalImageFallbackListener extends SimpleImageLoadingListener {

	private final String originalUrl;
final NewsCursorAdapter adapter;
	OriginalImageFallbackListener(NewsCursorAdapter newsCursorAdapter, String originalUrl) {
    this.adapter = newsCursorAdapter;
		this.originalUrl = originalUrl;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// view must be an ImageView for this cast; the retry has no listener, so a second failure
		// only shows the error icon.
		ImageViewAware targetAware = new ImageViewAware((ImageView) view, false);
		adapter.imageLoader.displayImage(originalUrl, targetAware, adapter.squareImageOptions);
	}

}
