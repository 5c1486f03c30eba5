/*
 * Passes slot changes from the settings fragment to SplashbookShare's static handler, together
 * with the share activity this listener was built with.
 */
package app.prirorix.com;

import com.facebook.switchuser.SettingsFragment;
import com.facebook.switchuser.Slot;

final class SplashbookShareSlotListener implements SettingsFragment.OnSlotChangedListener {
    final SplashbookShare share;

    SplashbookShareSlotListener(SplashbookShare splashbookShare) {
        share = splashbookShare;
    }

    @Override
    public final void onSlotChanged(Slot slot) {
        SplashbookShare.onSlotChanged(share, slot);
    }
}
