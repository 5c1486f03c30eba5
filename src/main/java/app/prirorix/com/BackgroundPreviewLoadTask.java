/*
 * Loads the background gallery. Before it runs, it shows the grid and the loading indicators. The
 * background step only reads whether the gallery is already loaded. Back on the main thread, if it
 * is not loaded, the gallery list is filled and a BackgroundImageGridAdapter is attached.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.util.Log;

final class BackgroundPreviewLoadTask extends AsyncTask {
	final PreferencesFragment fragment;

	private BackgroundPreviewLoadTask(PreferencesFragment preferencesfragment) {
		fragment = preferencesfragment;
	}

	BackgroundPreviewLoadTask(PreferencesFragment preferencesfragment, byte byte0) {
		this(preferencesfragment);
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// No loading happens here; the flag is only passed on to onPostExecute.
		return Boolean.valueOf(PreferencesFragment.galleryLoaded);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean boolean1;
		boolean1 = (Boolean) obj;
		try {
			if (!boolean1.booleanValue()) {
				PreferencesFragment.loadGalleryImages();
				PreferencesFragment.galleryGrid
						.setAdapter(new BackgroundImageGridAdapter(fragment));
			}
			// The loading bar is hidden both here and in the catch, so a failed load also clears
			// it.
			fragment.loadingBar.setVisibility(8);
		} catch (Exception exception) {
			Log.e("BackgroundPreviewLoadTask", "Loading gallery images failed", exception);
			fragment.loadingBar.setVisibility(8);
		}
	}

	@Override
	protected final void onPreExecute() {
		PreferencesFragment.galleryGrid.setVisibility(0);
		PreferencesFragment.loadingAnimation.start();
		PreferencesFragment.loadingIcon.setVisibility(0);
		PreferencesFragment.loadingText.setVisibility(0);
		fragment.loadingBar.setVisibility(0);
	}
}
