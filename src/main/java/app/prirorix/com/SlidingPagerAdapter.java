package app.prirorix.com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Supplies five pages, each a StartPageFragment built for its page index, 0 through 4.
 * FragmentPagerAdapter keeps the fragments it has created, so getItem runs only when a page is
 * first needed.
 */
public final class SlidingPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public SlidingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int i) {
        return StartPageFragment.newInstance(i);
    }

    @Override
    public final int getCount() {
        return 5;
    }
}
