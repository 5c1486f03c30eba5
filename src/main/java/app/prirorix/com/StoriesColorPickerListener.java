package app.prirorix.com;

final class StoriesColorPickerListener implements yuku.ambilwarna.i {
	final PreferencesPageFragment fragment;

	StoriesColorPickerListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void a(int temp) {
		PreferencesFragment.prefs.edit().putInt("bkgcolorstories", temp)
				.commit();
	}
}
