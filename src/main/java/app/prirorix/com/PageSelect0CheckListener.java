package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Selects background 0 on the owning StartPageFragment when its button becomes checked; unchecking
 * does nothing.
 */
final class PageSelect0CheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final StartPageFragment fragment;

    PageSelect0CheckListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
                                       boolean flag) {
        if (flag) {
            fragment.selectBackground(0);
            return;
        }
    }

}
