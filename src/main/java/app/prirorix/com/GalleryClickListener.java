package app.prirorix.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the image picker for the photo of ShareTextPageAdmin's post; the answer comes back under
 * request code 1.
 */
final class GalleryClickListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;

    GalleryClickListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        admin.startActivityForResult(intent, 1);
    }
}
