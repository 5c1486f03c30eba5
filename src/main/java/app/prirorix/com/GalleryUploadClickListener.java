/*
 * Starts a gallery photo upload when clicked. It puts the caption into the shared parameter bundle
 * and shows a progress dialog on the gallery. It then sends a POST to me/photos, whose reply is
 * handled by GalleryUploadCallback.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.fastpro.com.R;

final class GalleryUploadClickListener implements View.OnClickListener {

    final SharePictureGallery gallery;
    private final Bundle params;
    private final EditText captionText;
    private final Dialog dialog;

    GalleryUploadClickListener(SharePictureGallery gallery, EditText captionText, Bundle params, Dialog dialog) {
        this.gallery = gallery;
        this.captionText = captionText;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // An empty caption gets a fixed default text, so the upload always carries a caption.
            if (captionText.getText().toString().length() > 0)
                params.putString("caption", captionText.getText().toString());
            else
                params.putString("caption", "PriroRix photo upload");
            gallery.progressDialog = ProgressDialog.show(gallery, "", gallery.getString(R.string.please_wait), true, true);
            Utility.facebookLoader.startBundleRequest("me/photos", params, "POST", new GalleryUploadCallback(gallery));
        } catch (Exception ex) {
        }

        // Runs whether or not the upload started, because any exception above is swallowed. The
        // dialog is dismissed unless the activity is finishing.
        if (!gallery.isFinishing())
            dialog.dismiss();
    }
}
