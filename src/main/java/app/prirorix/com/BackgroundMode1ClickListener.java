package app.prirorix.com;

import android.view.View;

/**
 * Calls setLayout(1) on the owning StartPageFragment on every click.
 */
final class BackgroundMode1ClickListener implements android.view.View.OnClickListener {
    final StartPageFragment fragment;
    BackgroundMode1ClickListener(StartPageFragment obj) {
        super();
        fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        fragment.setLayout(1);
    }
}
