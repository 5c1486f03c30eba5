package app.prirorix.com;

import android.view.View;

/**
 * Calls setLayout(2) on the owning StartPageFragment on every click.
 */
final class BackgroundMode2ClickListener implements android.view.View.OnClickListener {
    final StartPageFragment fragment;
    BackgroundMode2ClickListener(StartPageFragment obj) {
        super();
        fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        fragment.setLayout(2);
    }
}
