/*
 * Flips the fragment's blackCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxIClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxIClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.blackCheckBox.setChecked(!fragment.blackCheckBox.isChecked());
	}
}
