package app.prirorix.com;

import android.view.View;

/**
 * Selects background 8 on the owning StartPageFragment on every click.
 */
final class PageSelect8ClickListener implements
        android.view.View.OnClickListener {
    final StartPageFragment fragment;

    PageSelect8ClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onClick(View view) {
        fragment.selectBackground(8);
    }
}
