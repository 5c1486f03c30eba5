/*
 * Passes menu selections from the profile fragment to SplashbookShare.handleMenuItem along with
 * the stored share activity, and returns that method's boolean to the fragment unchanged.
 */
package app.prirorix.com;

import android.view.MenuItem;

import com.facebook.switchuser.ProfileFragment;

final class SplashbookShareOptionsListener implements ProfileFragment.OnOptionsItemSelectedListener {
    final SplashbookShare share;

    SplashbookShareOptionsListener(SplashbookShare splashbookShare) {
        share = splashbookShare;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return SplashbookShare.handleMenuItem(share, menuItem);
    }
}
