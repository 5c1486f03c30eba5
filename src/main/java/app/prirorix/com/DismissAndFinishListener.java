/*
 * Click handler that first dismisses the given dialog and then finishes the given activity, so the
 * dialog closes before its host goes away.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {

	final FacebookWVactivity activity;
	private final Dialog dialog;

	DismissAndFinishListener(final FacebookWVactivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
		this.activity.finish();
	}
}
