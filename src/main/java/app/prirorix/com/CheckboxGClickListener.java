/*
 * Flips the fragment's colorCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxGClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxGClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.colorCheckBox.setChecked(!fragment.colorCheckBox.isChecked());
	}
}
