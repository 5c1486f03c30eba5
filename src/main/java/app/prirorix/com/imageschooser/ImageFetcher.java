package app.prirorix.com.imageschooser;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Loads MediaStore thumbnails into ImageViews in the background. Loaded
 * bitmaps are kept in a bounded access-ordered map; entries pushed out of it
 * move to a map of SoftReferences. Both caches are cleared 10 seconds after
 * the last load request.
 */

public final class ImageFetcher {
	/**
	 * Static, so the soft-reference cache is shared by every ImageFetcher instance.
	 */
	static final ConcurrentHashMap<Integer, SoftReference<Bitmap>> cache = new ConcurrentHashMap<Integer, SoftReference<Bitmap>>(
			250);

	/**
	 * Access-ordered, so the eldest entry is the least recently used. Above 500 entries it moves
	 * to the soft cache instead of being lost. The 250 only sets the initial capacity.
	 */
	final HashMap<Integer, Bitmap> memoryCache = new LinkedHashMap<Integer, Bitmap>(
			250, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(
				java.util.Map.Entry<Integer, Bitmap> eldest) {
			if (size() > 500) {
				cache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest
						.getValue()));
				return true;
			} else
				return false;
		}
	};

	
	private int minHeight;
	private long position;
	private ExecutorService executor;
	private final Handler handler = new Handler();
	private final Runnable clearTask = new ClearTask(this);

	public ImageFetcher() {
		this.executor = Executors.newCachedThreadPool();
	}


	/**
	 * Get bitmap from cache. Two separate cache structures are used: a
	 * fixed size memory cache with LinkedHashMap and a ConcurrentHashMap of
	 * SoftReferences.
	 */
	private Bitmap getCachedBitmap(final Integer id) {

		// Even a get reorders an access-ordered map, and ThumbnailTask writes it from
		// onPostExecute. So every access locks on the map.
		final Bitmap localBitmap;

		synchronized (this.memoryCache) {
			localBitmap = this.memoryCache.get(id);
			if (localBitmap != null) {
				return localBitmap;
			}
		}
		final SoftReference<Bitmap> bitmapRef = cache.get(id);
		if (bitmapRef != null) {
			final Bitmap bitmap = bitmapRef.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				// Purge soft reference if the bitmap has been garbage collected
				cache.remove(id);
			}
		}

		return null;
	}

	/**
	 * Cancels the thumbnail task attached to the view unless it already loads
	 * the given id. Returns false when that task is already loading the id.
	 */
	private static boolean cancelPotentialLoad(final Integer position,
			final ImageView imageView) {

		final ThumbnailTask thumbTask = ImageFetcher.getBitmapTask(imageView);

		// Stays -1 when the view holds no placeholder.
		long currentimageId = -1;
		Drawable drawable = null;
		if (imageView != null) {
			drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				currentimageId = ((DownloadedDrawable) drawable).getImageId();
			}
		}

		if (thumbTask != null) {

			final Integer imageId = thumbTask.position;
			if (imageId != null && imageId.equals(position))
				return false;
			else {
				// Uses the same group id, 12345, as the getThumbnail request in ThumbnailTask.
				MediaStore.Images.Thumbnails.cancelThumbnailRequest(imageView
						.getContext().getContentResolver(), currentimageId,
						12345L);
				thumbTask.cancel(true);
			}
		}
		return true;
	}

	static ThumbnailTask getBitmapTask(final ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				final DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getTask();
			}
		}
		return null;
	}

	public void clearCache() {
		memoryCache.clear();
		cache.clear();
	}

	public void loadBitmap(final Integer position, final ImageView imageView,
			final int minHeight) {

		// Each call restarts the 10 s timer, so the caches are cleared only after 10 s without a
		// load request.
		handler.removeCallbacks(clearTask);
		handler.postDelayed(clearTask, 10000);

		this.minHeight = minHeight;
		this.position = position;

		final Bitmap bitmap = getCachedBitmap(position);
		if (null == bitmap) {

			if (position == null) {
				imageView.setImageDrawable(null);
				return;
			} else if (cancelPotentialLoad(position, imageView)) {
				final ThumbnailTask task = new ThumbnailTask(this, imageView
						.getContext(), imageView);

				// The placeholder ties the view to its task. Later calls and the task itself check
				// it to see whether the view still belongs to that task.
				final DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
						task, this.position);
				imageView.setImageDrawable(downloadedDrawable);
				imageView.setMinimumHeight(minHeight);

				// From Honeycomb on, loads run in parallel on the cached pool. Before that, a
				// rejected execute leaves the placeholder in the view.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(executor, position);
				} else {
					try {
						task.execute(position);
					} catch (RejectedExecutionException e) {
						
					}
				}

			}

		} else {
			// A cache hit still cancels any pending task on this view, so a late result cannot
			// overwrite the bitmap.
			cancelPotentialLoad(position, imageView);
			imageView.setImageBitmap(bitmap);
		}
	}

}
