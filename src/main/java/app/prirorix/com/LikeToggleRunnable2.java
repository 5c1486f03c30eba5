/*
 * Flips the liked flag (isVisible) of the current photo, shows a toast and updates the like
 * button. This happens only when pendingPosition still equals the current position.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class LikeToggleRunnable2 implements Runnable {
	final LikeCallback2 callback;

	LikeToggleRunnable2(LikeCallback2 likecallback) {
		this.callback = likecallback;
	}

	@Override
	public final void run() {
		// Example: with pendingPosition 2 and position 3, the user has moved to another photo, so
		// nothing changes and the wrong photo is never flipped.
		if (callback.groups.pendingPosition != null && callback.groups.pendingPosition.intValue() == callback.groups.position) {
			callback.groups.photos.get(callback.groups.position).isVisible = !callback.groups.photos.get(callback.groups.position).isVisible;
			if (callback.groups.photos.get(callback.groups.position).isVisible) {
				// Toasts are skipped while finishing, but the button is still updated.
				if (!callback.groups.isFinishing()) {
					Toast.makeText(callback.groups.getApplicationContext(), callback.groups.getString(R.string.likeit), Toast.LENGTH_LONG).show();
				}
			}
			else {
				if (!callback.groups.isFinishing()) {
					Toast.makeText(callback.groups.getApplicationContext(), callback.groups.getString(R.string.dontlikeit), Toast.LENGTH_LONG).show();
				}
			}
			GalleryView_Groups.updateLikeButton(callback.groups,callback.groups.photos.get(callback.groups.position).isVisible);
		}
	}
}
