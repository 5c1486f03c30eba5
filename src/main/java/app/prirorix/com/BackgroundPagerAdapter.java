package app.prirorix.com;

import android.support.v4.app.Fragment;

public final class BackgroundPagerAdapter extends android.support.v4.app.ai {
	public BackgroundPagerAdapter(android.support.v4.app.x fragmentmanager) {
		super(fragmentmanager);
	}

	@Override
	public final Fragment a(int i) {
		return PreferencesPageFragment.newInstance(i);
	}

	@Override
	public final int c() {
		return 4;
	}
}
