/*
 * When the gallery background option is switched on, it starts the shared gallery load task if the
 * gallery is not loaded yet, otherwise it only shows the loaded grid, and then selects background
 * mode 2.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class BackgroundLoadToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	BackgroundLoadToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		// Switching off does nothing here.
		if (flag) {
			if (!PreferencesFragment.galleryLoaded) {
				try {
					// The status check keeps a load that is still running from being started
					// again; any exception from execute is discarded by the empty catch.
					if (PreferencesFragment.galleryLoadTask.getStatus() != AsyncTask.Status.RUNNING)
						PreferencesFragment.galleryLoadTask.execute(new Void[0]);
				} catch (Exception exception) {
				}
			} else {
				PreferencesFragment.galleryGrid.setVisibility(0);
				PreferencesFragment.loadingAnimation.start();
				PreferencesFragment.loadingIcon.setVisibility(0);
				PreferencesFragment.loadingText.setVisibility(0);
			}
			fragment.selectBackground(2);
		}
	}
}
