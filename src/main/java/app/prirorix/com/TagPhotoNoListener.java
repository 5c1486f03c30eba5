package app.prirorix.com;

import android.view.View;

/**
 * "No" of the tag question after ShareTextPageAdmin posted a photo: closes the dialog and the
 * screen.
 */
final class TagPhotoNoListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;

    TagPhotoNoListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onClick(View v) {
        admin.confirmDialog.dismiss();
        admin.finish();
    }
}
