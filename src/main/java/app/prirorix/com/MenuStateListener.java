/*
 * When the sliding menu closes, animates the right arrow back if arrowState is 1, and otherwise
 * the left one. It then resets arrowState to 0.
 */
package app.prirorix.com;

import com.slidingmenu.lib.SlidingMenu;

final class MenuStateListener implements SlidingMenu.OnCloseListener {
	final Hackbook activity;

	MenuStateListener(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClose() {
		if (activity.arrowState == 1) {
			Hackbook.animateArrowBack(activity, activity.menuRightImage);
		}
		else {
			Hackbook.animateArrowBack(activity, activity.menuLeftImage);
		}
		activity.arrowState = 0;
	}

}
