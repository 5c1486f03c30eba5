package app.prirorix.com;

import android.widget.Toast;

/**
 * Reports that ShareText could not take the picked image.
 */
final class PickResultErrorRunnable implements Runnable {

    final ShareText text;

    PickResultErrorRunnable(ShareText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(text.getApplicationContext(), "Error selecting image from the gallery.", Toast.LENGTH_SHORT).show();
    }
}
