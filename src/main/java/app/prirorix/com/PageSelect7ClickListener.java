package app.prirorix.com;

import android.view.View;

/**
 * Selects background 7 on the owning StartPageFragment on every click.
 */
final class PageSelect7ClickListener implements
        android.view.View.OnClickListener {
    final StartPageFragment fragment;

    PageSelect7ClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onClick(View view) {
        fragment.selectBackground(7);

    }

}
