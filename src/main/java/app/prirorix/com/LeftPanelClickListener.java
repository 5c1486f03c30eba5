/*
 * Click listener that opens the sliding menu's primary panel with animation.
 */
package app.prirorix.com;

import android.view.View;

final class LeftPanelClickListener implements View.OnClickListener {
	final Hackbook activity;

	LeftPanelClickListener(Hackbook h) {
		this.activity = h;
	}

	@Override
	public void onClick(View v) {
		activity.slidingMenu.showMenu(true);
	}

}
