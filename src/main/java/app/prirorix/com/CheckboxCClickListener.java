/*
 * Flips the fragment's greyCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxCClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxCClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.greyCheckBox.setChecked(!fragment.greyCheckBox.isChecked());
	}
}
