/*
 * Flips the fragment's galleryCheckBox on each click, so a change listener on that box fires as if
 * the box had been tapped.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class CheckboxDClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	CheckboxDClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.galleryCheckBox.setChecked(!fragment.galleryCheckBox
				.isChecked());
	}
}
