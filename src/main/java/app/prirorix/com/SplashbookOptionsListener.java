/*
 * Passes options-item selections from the profile fragment to Splashbook's static handler along
 * with the stored activity, and returns that handler's result unchanged.
 */
package app.prirorix.com;

import android.view.MenuItem;

import com.facebook.switchuser.ProfileFragment;

final class SplashbookOptionsListener implements ProfileFragment.OnOptionsItemSelectedListener {
	final Splashbook splashbook;

	SplashbookOptionsListener(Splashbook splashbook) {
		this.splashbook = splashbook;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return Splashbook.onMenuItemSelected(splashbook, item);
	}
}
