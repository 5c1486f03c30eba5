package app.prirorix.com;

import android.widget.Toast;

/**
 * Reports that the picker gave ShareTextPageAdmin no usable image.
 */
final class ShowNoImageRunnable implements Runnable {

    final ShareTextPageAdmin admin;

    ShowNoImageRunnable(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void run() {
        Toast.makeText(admin.getApplicationContext(), "No image selected for upload.", Toast.LENGTH_SHORT).show();
    }
}
