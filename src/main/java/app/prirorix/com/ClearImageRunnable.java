package app.prirorix.com;

import android.view.View;

/**
 * Drops a picked image ShareTextPageAdmin cannot use, and hides its preview.
 */
final class ClearImageRunnable implements Runnable {

    final ShareTextPageAdmin admin;

    ClearImageRunnable(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void run() {
        admin.selectedImageUri = null;
        admin.imageUploadLayout.setVisibility(View.GONE);
    }
}
