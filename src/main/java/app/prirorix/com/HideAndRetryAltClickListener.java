/*
 * Click listener that hides the share dialog and then hands the item to other apps through
 * shareWithApps; it does nothing while the fragment is finishing.
 */
package app.prirorix.com;

import android.view.View;

final class HideAndRetryAltClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	HideAndRetryAltClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		if (!fragment.isFinishing()) {
			fragment.shareDialog.hide();
			newsCursorReadingFragment.shareWithApps(fragment);
		}
	}

}
