package app.prirorix.com;

import android.view.View;

/**
 * Selects background 9 on the owning StartPageFragment on every click.
 */
final class PageSelect9ClickListener implements
        android.view.View.OnClickListener {
    final StartPageFragment fragment;

    PageSelect9ClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onClick(View view) {
        fragment.selectBackground(9);
    }
}
