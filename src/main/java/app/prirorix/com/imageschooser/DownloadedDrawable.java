/*
 * A transparent placeholder drawable that an ImageView shows while its thumbnail loads. It links
 * the view to its loading task through a weak reference and records the image id.
 */
package app.prirorix.com.imageschooser;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class DownloadedDrawable extends ColorDrawable {

	private final WeakReference<ThumbnailTask> taskRef;
	private long imageId;

	public DownloadedDrawable(final ThumbnailTask task, final long i) {
		super(0);
		this.taskRef = new WeakReference<ThumbnailTask>(task);
		this.imageId = i;
	}

	public final long getImageId() {
		return imageId;
	}

	public final ThumbnailTask getTask() {
		return taskRef.get();
	}
}
