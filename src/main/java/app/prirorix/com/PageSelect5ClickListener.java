package app.prirorix.com;

import android.view.View;

/**
 * Selects background 5 on the owning StartPageFragment on every click.
 */
final class PageSelect5ClickListener implements
        android.view.View.OnClickListener {
    final StartPageFragment fragment;

    PageSelect5ClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onClick(View view) {
        fragment.selectBackground(5);
    }
}
