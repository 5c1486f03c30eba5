package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * When checked, turns on "storiesbackground", resets the font through StartPageFragment, stores
 * one colour in both "bkgcolor" and "bkgcolorstories", then selects background 7. Each edit is a
 * separate commit, written synchronously. Unchecking changes nothing.
 */
final class BlackBackgroundCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;

    BlackBackgroundCheckListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
                                       boolean flag) {
        if (flag) {
            FirstStart.prefs.edit().putBoolean("storiesbackground", flag)
                    .commit();
            StartPageFragment.resetFont();
            FirstStart.prefs.edit()
                    .putInt("bkgcolor", 0xff000000).commit();
            FirstStart.prefs.edit()
                    .putInt("bkgcolorstories", 0xff000000).commit();
            fragment.selectBackground(7);
            return;
        }

    }

}
