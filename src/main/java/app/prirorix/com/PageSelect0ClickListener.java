package app.prirorix.com;

import android.view.View;

/**
 * Selects background 0 on the owning StartPageFragment on every click.
 */
final class PageSelect0ClickListener implements
        android.view.View.OnClickListener {
    final StartPageFragment fragment;

    PageSelect0ClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onClick(View view) {
        fragment.selectBackground(0);
    }
}
