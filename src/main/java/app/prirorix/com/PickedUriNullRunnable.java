package app.prirorix.com;

import android.widget.Toast;

/**
 * Reports that the picker gave ShareText no usable image.
 */
final class PickedUriNullRunnable implements Runnable {

    final ShareText text;

    PickedUriNullRunnable(ShareText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(text.getApplicationContext(), "No image selected for upload.", Toast.LENGTH_SHORT).show();
    }
}
