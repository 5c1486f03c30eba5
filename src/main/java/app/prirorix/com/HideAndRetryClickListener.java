/*
 * Click listener that hides the share dialog and calls shareWithApps for the fragment, unless the
 * fragment is already finishing.
 */
package app.prirorix.com;

import android.view.View;

final class HideAndRetryClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	HideAndRetryClickListener(newsCursorReadingFragment fragment) {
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
