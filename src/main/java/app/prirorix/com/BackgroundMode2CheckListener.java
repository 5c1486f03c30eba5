package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Calls setLayout(2) on the owning StartPageFragment when its button becomes checked; unchecking
 * does nothing.
 */
final class BackgroundMode2CheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;
    BackgroundMode2CheckListener(StartPageFragment obj) {
        super();
        fragment = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked) {
            fragment.setLayout(2);
        }
    }
}
