/*
 * Uploads the widget's current bitmap when clicked. It encodes the bitmap as PNG into pendingArgs
 * under photo and adds the caption. It then posts pendingArgs to me/photos, with
 * UploadResultCallback handling the reply, and shows a dark spinner progress dialog.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import app.fastpro.com.R;

import java.io.ByteArrayOutputStream;

final class SharePhotoClickListener implements View.OnClickListener {

    final SharePhotoWidget widget;
    private final EditText captionText;

    SharePhotoClickListener(SharePhotoWidget widget, EditText captionText) {
        this.widget = widget;
        this.captionText = captionText;
    }

    @Override
    public final void onClick(View v) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; a null bitmap throws and
            // nothing is posted.
            if (!widget.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos))
                return;
            byte[] data = bos.toByteArray();
            // After an encode failure no upload goes out.
            widget.pendingArgs.putByteArray("photo", data);
        } catch (Exception ex) {
            // Any encoding exception ends the click without posting or showing progress.
            return;
        }
        // An empty caption is replaced by a fixed default text.
        if (captionText.getText().toString().length() > 0)
            widget.pendingArgs.putString("caption", captionText.getText().toString());
        else
            widget.pendingArgs.putString("caption", "Fast for Facebook photo upload");
        // The request starts before the dialog is shown. UploadResultCallback dismisses the dialog
        // if it is still showing when the reply comes.
        Utility.facebookLoader.startBundleRequest("me/photos", widget.pendingArgs, "POST", new UploadResultCallback(widget));
        // THEME_HOLO_DARK is a dialog theme constant from API 11.
        widget.progressDialog = new ProgressDialog(widget, android.app.AlertDialog.THEME_HOLO_DARK);
        widget.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        widget.progressDialog.setMessage(widget.getString(R.string.please_wait));
        widget.progressDialog.show();
    }
}
