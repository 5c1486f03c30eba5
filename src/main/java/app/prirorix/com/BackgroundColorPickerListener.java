/*
 * Receives the color picker's result and stores the chosen color under "bkgcolor" in
 * PreferencesFragment's shared preferences; cancelling stores nothing.
 */
package app.prirorix.com;

import yuku.ambilwarna.AmbilWarnaDialog;

final class BackgroundColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

	final PreferencesPageFragment fragment;

	BackgroundColorPickerListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onOk(AmbilWarnaDialog dialog, int temp1) {
		// commit() writes synchronously on the calling thread.
		PreferencesFragment.prefs.edit().putInt("bkgcolor", temp1).commit();
	}

	@Override
    public final void onCancel(AmbilWarnaDialog dialog) {
	}
}
