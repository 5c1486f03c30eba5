package app.prirorix.com;

import android.content.Intent;
import android.view.View;

/**
 * "Yes" of the tag question after ShareTextPageAdmin posted a photo: opens PhotoTag on that photo
 * and closes the screen.
 */
final class TagPhotoYesListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;
    private final String id;

    TagPhotoYesListener(ShareTextPageAdmin admin, String id) {
        this.admin = admin;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        admin.confirmDialog.dismiss();
        Intent intent = new Intent(admin, PhotoTag.class);
        intent.putExtra("photoid", id);
        intent.putExtra("photourl", admin.selectedImageUri != null ? admin.selectedImageUri.toString() : null);
        admin.startActivity(intent);
        admin.finish();
    }
}
