/*
 * Shows a long toast with the given message on ShareText. The toast is built every time but shown
 * only while the activity is not finishing.
 */
package app.prirorix.com;

import android.widget.Toast;

final class ShareTextToastRunnable implements Runnable {

    final ShareText text;
    private final String message;

    ShareTextToastRunnable(ShareText text, String message) {
        this.text = text;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(text, message, Toast.LENGTH_LONG);
        if (!text.isFinishing())
            toast.show();
    }
}
