/*
 * Runs when no image was picked. It shows a short toast, dismisses the wait dialog unless the
 * activity is already finishing, and closes the SelectAlbum screen. Errors while closing are
 * ignored.
 */
package app.prirorix.com;

import android.widget.Toast;

final class NoImageSelectedRunnable implements Runnable {

	final SelectAlbum album;

	NoImageSelectedRunnable(SelectAlbum selectalbum) {
		album = selectalbum;
	}

	@Override
	public final void run() {
		Toast.makeText(album.getApplicationContext(),
				"No image selected for upload.", 0).show();
		try {
			if (!album.isFinishing())
				album.progressDialog.dismiss();
			album.finish();
		} catch (Exception exception) {
		}
	}
}
