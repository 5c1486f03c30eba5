/*
 * Calls the fragment's selectLayout(2) on each click of the view it is attached to.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectBackgroundTabTwoClickListener implements OnClickListener {
	final PreferencesPageFragment fragment;

	SelectBackgroundTabTwoClickListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.selectLayout(2);
	}
}
