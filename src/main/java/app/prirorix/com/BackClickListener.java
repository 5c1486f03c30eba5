package app.prirorix.com;

import android.view.View;

/**
 * Goes back one page of the Tutorial.
 */
final class BackClickListener implements View.OnClickListener {

	final Tutorial tutorial;

	BackClickListener(Tutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onClick(View v) {
		Tutorial.pager.setCurrentItem(Tutorial.pager.getCurrentItem() - 1);
	}
}
