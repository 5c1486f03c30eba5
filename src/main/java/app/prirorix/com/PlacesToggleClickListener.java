package app.prirorix.com;

import android.view.View;

/**
 * Forwards a tap on the check-in box to ShareText's check-in start (location permission, then
 * the places list).
 */
final class PlacesToggleClickListener implements View.OnClickListener {

    final ShareText text;

    PlacesToggleClickListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ShareText.requestCheckinPermission(text);
    }
}
