package app.prirorix.com;

final class BackgroundColorPickerListener implements yuku.ambilwarna.i {

	final PreferencesPageFragment fragment;

	BackgroundColorPickerListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void a(int temp1) {
		PreferencesFragment.prefs.edit().putInt("bkgcolor", temp1).commit();
	}
}
