/*
 * When Universal Image Loader reports a failed load, shows the post's owner URL in the fragment's
 * wall image instead, using the fragment's loader and display options. Nothing happens if the wall
 * image view is null.
 */
package app.prirorix.com;

import android.view.View;

import app.prirorix.com.model.Post;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadFailListener extends SimpleImageLoadingListener {
	private final Post item;
	final PostDetailFragment fragment;

	ImageLoadFailListener(final PostDetailFragment postDetailFragment,
			final Post item) {
		this.fragment = postDetailFragment;
		this.item = item;
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason reason) {
		if (fragment.wallImage != null) {
			// The false flag tells ImageViewAware not to measure the view's actual size.
			final ImageViewAware imageAware = new ImageViewAware(
					fragment.wallImage, false);
			fragment.imageLoader.displayImage(item.owner, imageAware,
					fragment.imageOptions);
		}
	}
}
