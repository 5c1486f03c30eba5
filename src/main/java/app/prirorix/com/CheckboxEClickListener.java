/*
 * Flips the fragment's firstThemeCheckBox on each click of its view, so a change listener on that
 * box fires as if the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxEClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxEClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.firstThemeCheckBox.setChecked(!fragment.firstThemeCheckBox
				.isChecked());
	}
}
