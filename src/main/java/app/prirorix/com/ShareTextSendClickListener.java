package app.prirorix.com;

import android.view.View;

/**
 * Forwards the send button to the ShareText activity's send routine.
 */
final class ShareTextSendClickListener implements View.OnClickListener {

    final ShareText text;

    ShareTextSendClickListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ShareText.access$4900(text);
    }
}
