/*
 * Closes the tutorial when skip is tapped.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

/**
 * Ends the Tutorial.
 */
final class SkipClickListener implements View.OnClickListener {

	final Tutorial tutorial;

	SkipClickListener(Tutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onClick(View v) {
		tutorial.finish();
		// This must follow finish() to replace that close's default transition.
		tutorial.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}
}
