/*
 * Loads one MediaStore thumbnail off the main thread for an ImageView and returns it to the
 * fetcher that created the task. The background step checks for cancellation both before and after
 * the blocking thumbnail call, so a task cancelled mid-load yields null. On the main thread the
 * result is stored in the fetcher's memory cache under the same lock that cache reads use. It is
 * shown only if the view still points to this task.
 */
package app.prirorix.com.imageschooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class ThumbnailTask extends AsyncTask<Object, Object, Object> {

	final ImageFetcher fetcher;
	private final WeakReference<ImageView> imageRef;
	private final Context context;
	/**
	 * Stays null until doInBackground runs. The fetcher compares it with a requested id to decide
	 * whether this task already serves that view.
	 */
	Integer position;

	public ThumbnailTask(ImageFetcher fetcher,Context context, final ImageView imageView) {
		this.fetcher = fetcher;
		this.imageRef = new WeakReference<ImageView>(imageView);
		this.context = context;
	}

	@Override
	protected Object doInBackground(final Object... params) {

		this.position = (Integer) params[0];
		Bitmap bitmap = null;

		if (!this.isCancelled()) {
			bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
					position, 12345L, 3, null);

			if (this.isCancelled()) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(final Object object) {
		Bitmap bitmap = ((Bitmap) object);

		if (this.isCancelled()) {
			bitmap = null;
		}

		if (null != bitmap) {
			synchronized (fetcher.memoryCache) {
				fetcher.memoryCache.put(position, bitmap);
			}
		}

		if (imageRef != null) {
			final ImageView imageView = imageRef.get();
			final ThumbnailTask bitmapDownloaderTask = ImageFetcher
					.getBitmapTask(imageView);

			// A recycled view that is now tied to a newer task keeps that task's image instead of
			// this one.
			if (this == bitmapDownloaderTask) {
				imageView.setImageBitmap(bitmap);
				Animation animation = AnimationUtils.loadAnimation(
						imageView.getContext(), android.R.anim.fade_in);
				imageView.setAnimation(animation);
				animation.start();

			}
		} else if (imageRef != null) {
			final ImageView imageView = imageRef.get();
			final ThumbnailTask bitmapDownloaderTask = ImageFetcher
					.getBitmapTask(imageView);
			if (this == bitmapDownloaderTask) {
				imageView.setVisibility(View.GONE);
				imageView.setClickable(false);
				imageView.setEnabled(false);
			}
		}
	}

}
