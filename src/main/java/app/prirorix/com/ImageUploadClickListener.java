package app.prirorix.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the image picker for a photo to attach to ShareText's post; ShareText.onActivityResult
 * takes the answer under request code 1. A failure to open it shows ErrorToastRunnable's toast.
 */
final class ImageUploadClickListener implements View.OnClickListener {

    final ShareText activity;

    ImageUploadClickListener(ShareText activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            activity.handler.post(new ErrorToastRunnable(this));
        }
    }
}
