/*
 * A Runnable for the main thread that shows a short toast on the SelectAlbum screen when picking a
 * gallery image fails.
 */
package app.prirorix.com;

import android.widget.Toast;

final class GalleryErrorToastOneRunnable implements Runnable {
	final SelectAlbum album;

	GalleryErrorToastOneRunnable(SelectAlbum selectalbum) {
		album = selectalbum;
	}

	@Override
	public final void run() {
		Toast.makeText(album.getApplicationContext(),
				"Error selecting image from the gallery.", 0).show();
	}
}
