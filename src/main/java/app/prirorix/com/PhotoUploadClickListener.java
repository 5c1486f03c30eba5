/*
 * Sends a SharePhoto upload when clicked. It puts the typed caption, or an empty one, and the
 * active session's access token into the parameter bundle, then shows a progress dialog. It starts
 * a POST to me/photos answered by PhotoUploadCallback and finishes the activity at once.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.fastpro.com.R;

import com.facebook.Session;

final class PhotoUploadClickListener implements View.OnClickListener {

    final SharePhoto photo;
    private final Bundle params;
    private final EditText captionText;
    private final Dialog dialog;

    PhotoUploadClickListener(SharePhoto photo, EditText captionText, Bundle params, Dialog dialog) {
        this.photo = photo;
        this.captionText = captionText;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (captionText.getText().toString().length() > 0)
                params.putString("caption", captionText.getText().toString());
            else
                params.putString("caption", "");
            photo.progressDialog = ProgressDialog.show(photo, "", photo.getString(R.string.please_wait), true, true);
            // Throws if there is no active session; the catch below reports that and nothing is
            // sent.
            params.putString("access_token", Session.getActiveSession().getAccessToken());
            Utility.facebookLoader.startBundleRequest("me/photos", params, "POST", new PhotoUploadCallback(photo));
            // The activity finishes before the reply arrives; the callback only posts a toast.
            photo.finish();
        } catch (Exception ex) {
            // The check covers a failure that happened before any progress dialog was created.
            if (photo.progressDialog != null)
                photo.progressDialog.dismiss();
            Toast.makeText(photo, "Upload failed", Toast.LENGTH_SHORT).show();
        }
        // After a successful send, photo.finish has already run. This dismiss therefore happens
        // only while the activity is still alive, as after a failure.
        if (!photo.isFinishing())
            dialog.dismiss();
    }
}
