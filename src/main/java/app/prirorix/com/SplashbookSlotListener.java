/*
 * Passes slot changes from the settings fragment to Splashbook's static handler, together with the
 * activity this listener was built with.
 */
package app.prirorix.com;

import com.facebook.switchuser.SettingsFragment;
import com.facebook.switchuser.Slot;

final class SplashbookSlotListener implements SettingsFragment.OnSlotChangedListener {
	final Splashbook splashbook;

	SplashbookSlotListener(Splashbook splashbook) {
		this.splashbook = splashbook;
	}

	@Override
	public final void onSlotChanged(Slot slot) {
		Splashbook.onSlotChanged(splashbook, slot);
	}
}
