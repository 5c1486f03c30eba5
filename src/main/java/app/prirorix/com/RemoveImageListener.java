package app.prirorix.com;

import android.view.View;

/**
 * Drops the photo picked for ShareTextPageAdmin's post: the preview hides and the friends input
 * shows again.
 */
final class RemoveImageListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;

    RemoveImageListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onClick(View v) {
        admin.selectedImageUri = null;
        admin.imageUploadLayout.setVisibility(View.GONE);
        admin.friendsInput.setVisibility(View.VISIBLE);
    }
}
