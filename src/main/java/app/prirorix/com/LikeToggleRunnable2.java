package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

/**
 * Flips the cached like flag for the selected photo and reports the new state.
 */
final class LikeToggleRunnable2 implements Runnable {
	final LikeCallback2 callback;

	LikeToggleRunnable2(LikeCallback2 likecallback) {
		this.callback = likecallback;
	}

	@Override
	public final void run() {
		// Applies only while the selection has not changed since the request, so a late reply
		// cannot toggle a different photo.
		if (callback.groups.selectedId != null && callback.groups.selectedId.intValue() == callback.groups.selectedIndex) {
			callback.groups.items.get(callback.groups.selectedIndex).liked = !callback.groups.items.get(callback.groups.selectedIndex).liked;
			if (callback.groups.items.get(callback.groups.selectedIndex).liked) {
				if (!callback.groups.isFinishing()) {
					Toast.makeText(callback.groups.getApplicationContext(), callback.groups.getString(R.string.likeit), Toast.LENGTH_LONG).show();
				}
			}
			else {
				if (!callback.groups.isFinishing()) {
					Toast.makeText(callback.groups.getApplicationContext(), callback.groups.getString(R.string.dontlikeit), Toast.LENGTH_LONG).show();
				}
			}
			// Updates the like display with the flipped value just stored.
			GalleryView_Groups.updateLikeState(callback.groups,callback.groups.items.get(callback.groups.selectedIndex).liked);
		}
	}
}
