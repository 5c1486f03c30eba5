/*
 * Calls the fragment's selectLayout(0) when the button becomes checked. Becoming unchecked is
 * ignored, so only the newly chosen option sets the layout.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class SelectBackgroundTabZeroToggleListener implements
		OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	SelectBackgroundTabZeroToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			fragment.selectLayout(0);
		}
	}
}
