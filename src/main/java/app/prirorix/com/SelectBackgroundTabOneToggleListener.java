/*
 * Calls the fragment's selectLayout(1) when the button becomes checked. Becoming unchecked is
 * ignored, so only the newly chosen option sets the layout.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class SelectBackgroundTabOneToggleListener implements
		OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	SelectBackgroundTabOneToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			fragment.selectLayout(1);
		}
	}
}
