package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Stores the checked state under "fastbar" in FirstStart's shared preferences on every change,
 * true or false, with a synchronous commit.
 */
final class FastbarCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;

    FastbarCheckListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        FirstStart.prefs.edit().putBoolean("fastbar", checked)
                .commit();

    }
}
