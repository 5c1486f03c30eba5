package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Selects background 5 on the owning StartPageFragment when its button becomes checked; unchecking
 * does nothing.
 */
final class PageSelect5CheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;

    PageSelect5CheckListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
                                       boolean flag) {
        if (flag) {
            fragment.selectBackground(5);
            return;
        }
    }

}
