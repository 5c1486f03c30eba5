package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * When checked, turns on "storiesbackground", resets the font through StartPageFragment, stores
 * two different parsed colours under "bkgcolor" and "bkgcolorstories", then selects background 8.
 * Each edit is a separate synchronous commit. Unchecking changes nothing, so only the newly
 * checked option's listener writes.
 */
final class OrangeBackgroundCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;

    OrangeBackgroundCheckListener(StartPageFragment owner) {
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
                    .putInt("bkgcolor",
                            Color.parseColor("#f26149"))
                    .commit();
            FirstStart.prefs
                    .edit()
                    .putInt("bkgcolorstories",
                            Color.parseColor("#ea5941"))
                    .commit();
            fragment.selectBackground(8);
            return;
        }

    }

}
