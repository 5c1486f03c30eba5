/*
 * Stores the color picked in the stories color picker under "bkgcolorstories". Cancelling leaves
 * the earlier value, including a -1 written when the option was switched off.
 */
package app.prirorix.com;

import yuku.ambilwarna.AmbilWarnaDialog;

final class StoriesColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	final PreferencesPageFragment fragment;

	StoriesColorPickerListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onOk(AmbilWarnaDialog dialog, int temp) {
		PreferencesFragment.prefs.edit().putInt("bkgcolorstories", temp)
				.commit();
	}

	@Override
	public final void onCancel(AmbilWarnaDialog dialog) {
	}
}
