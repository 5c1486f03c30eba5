/*
 * Animation listener that swaps the left menu icon once, after the animation has played for more
 * than 200 ms. When expanded is false it uses the dexpand drawable, and when true the menu
 * drawable. A fontSize of exactly 1 picks the non-white variants; any other value picks the white
 * ones.
 */
package app.prirorix.com;

import android.animation.ValueAnimator;
import android.view.View;

import app.fastpro.com.R;

final class ToggleIconAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final Hackbook activity;
	private final boolean expanded;
	private final View view;
	/**
	 * Set after the first swap, so later frames leave the icon unchanged.
	 */
	boolean done;

	ToggleIconAnimationListener(Hackbook h, boolean b, View view) {
		this.activity = h;
		this.expanded = b;
		this.view = view;
		done = false;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (Long.valueOf(animation.getCurrentPlayTime()) > 200 && !done) {
			if (Hackbook.fontSize != 1) {
				if (!expanded) {
					activity.menuLeftImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(
							activity, R.drawable.dexpand_white));
				} else {
					activity.menuLeftImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(
							activity, R.drawable.ic_menu_white_48dp));
				}
			} else {
				if (!expanded) {
					activity.menuLeftImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(
							activity, R.drawable.dexpand));
				} else {
					activity.menuLeftImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(
							activity, R.drawable.ic_menu_grey600_48dp));
				}
			}

			done = true;

			view.invalidate();
		}

	}

}
