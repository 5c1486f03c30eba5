package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * When checked, turns on "storiesbackground", resets the font through StartPageFragment, stores
 * two different parsed colours under "bkgcolor" and "bkgcolorstories", then selects background 9.
 * Each edit is a separate synchronous commit. Unchecking changes nothing, so only the newly
 * checked option's listener writes.
 */
final class BlueBackgroundCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;

    BlueBackgroundCheckListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
                                       boolean flag) {
        if(flag) {
            FirstStart.prefs.edit().putBoolean("storiesbackground", flag)
                    .commit();
            StartPageFragment.resetFont();
            FirstStart.prefs.edit()
                    .putInt("bkgcolor", Color.parseColor("#006aa8"))
                    .commit();
            FirstStart.prefs
                    .edit()
                    .putInt("bkgcolorstories",
                            Color.parseColor("#3a5276")).commit();
            fragment.selectBackground(9);
        }
    }
}
