/*
 * Flips the fragment's blueCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxKClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxKClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.blueCheckBox.setChecked(!fragment.blueCheckBox.isChecked());
	}
}
