/*
 * Flips the fragment's whiteCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxFClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxFClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.whiteCheckBox.setChecked(!fragment.whiteCheckBox.isChecked());
	}
}
