/*
 * Calls the fragment's selectLayout(2) when the button becomes checked. Becoming unchecked is
 * ignored, so only the newly chosen option sets the layout.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class SelectBackgroundTabTwoToggleListener implements
		OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	SelectBackgroundTabTwoToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			fragment.selectLayout(2);
		}
	}
}
