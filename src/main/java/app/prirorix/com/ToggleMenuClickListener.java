/*
 * Click listener that calls Hackbook.openPhotoShare with the owning activity; the clicked view is
 * ignored.
 */
package app.prirorix.com;

import android.view.View;

final class ToggleMenuClickListener implements View.OnClickListener {
	
	final Hackbook activity;

	ToggleMenuClickListener(Hackbook s) {
		this.activity = s;
	}

	@Override
	public void onClick(View v) {
		Hackbook.openPhotoShare(activity);
	}
}
