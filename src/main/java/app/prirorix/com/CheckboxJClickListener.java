/*
 * Flips the fragment's orangeCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxJClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxJClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.orangeCheckBox.setChecked(!fragment.orangeCheckBox
				.isChecked());
	}
}
