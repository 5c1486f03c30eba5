package app.prirorix.com;

import android.view.View;

/**
 * Forwards a tap on the check-in box to ShareText's check-in start (location permission, then
 * the places list).
 */
final class ShareTextSendClickListener implements View.OnClickListener {

    final ShareText text;

    ShareTextSendClickListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ShareText.requestCheckinPermission(text);
    }
}
