/*
 * Shows the given message as a long toast from the gallery, unless the activity is finishing.
 */
package app.prirorix.com;

import android.widget.Toast;

final class ToastRunnable2 implements Runnable {
	private final String message;
	final GalleryView_Groups groups;

	ToastRunnable2(GalleryView_Groups groups2, String message) {
		this.groups = groups2;
		this.message = message;
	}

	@Override
	public final void run() {
		// The toast is created in every case, but shown only when the activity is not finishing.
		Toast toast = Toast.makeText(groups, message, Toast.LENGTH_LONG);
		if (!groups.isFinishing()) {
			toast.show();
		}
	}
}
