/*
 * Click listener that opens the sliding menu's secondary panel, with animation.
 */
package app.prirorix.com;

import android.view.View;

final class RightPanelClickListener implements View.OnClickListener {

	final Hackbook activity;

	RightPanelClickListener(Hackbook h) {
		this.activity = h;
	}

	@Override
	public void onClick(View v) {
		activity.slidingMenu.showSecondaryMenu(true);
	}

}
