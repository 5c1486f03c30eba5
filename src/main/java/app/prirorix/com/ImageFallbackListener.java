/*
 * Image-loading listener for a post's web image. When loading fails, it loads the post's owner URL
 * into the same ImageView with the adapter's standard options. All other loading events keep the
 * empty defaults of SimpleImageLoadingListener.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;

import app.prirorix.com.model.Post;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageFallbackListener extends SimpleImageLoadingListener {
	private final Post newsItem;
	final NewsListAdapter adapter;

	ImageFallbackListener(NewsListAdapter adapter, Post newsItem) {
		this.adapter = adapter;
		this.newsItem = newsItem;
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

		// Falls back to the alternative image of the post
		ImageViewAware imageAware = new ImageViewAware((ImageView) view, false);
		// No listener is passed here, so if the fallback also fails the error drawable from
		// displayOptions is shown and loading is not tried again.
		adapter.imageLoader.displayImage(newsItem.owner, imageAware,
				adapter.displayOptions);
	}
}
