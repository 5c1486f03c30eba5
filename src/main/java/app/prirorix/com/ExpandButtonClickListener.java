/*
 * Closes the search screen from a button tap and replaces its exit transition.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

/**
 * The bar's back button closes the search.
 */
final class ExpandButtonClickListener implements View.OnClickListener {

	final Search search;

	ExpandButtonClickListener(Search search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.finish();
		// Must come right after finish() so it replaces the default close transition.
		search.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}
}
