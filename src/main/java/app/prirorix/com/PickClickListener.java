/*
 * Builds a POST for the page's photos or feed from the admin screen's fields, shows a wait dialog
 * and sends it through facebookLoader. The answer is handled through admin.handler: it closes the
 * dialog, shows the posted toast, then either offers photo tagging or closes the screen. An
 * exception while building or sending posts ClearImageRunnable instead.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import org.json.JSONObject;

/**
 * Publishes ShareTextPageAdmin's post as the page, with the page's token: a picked photo goes to
 * the page's photos with the text as caption, else text, link, picture and tagged friends go to
 * the page's feed. When a photo was posted the user is asked whether to tag it.
 */
final class PickClickListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;

    PickClickListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onClick(View v) {
        try {
            Bundle params = new Bundle();
            String endpoint;
            // A picked image decides the endpoint; link, picture and tags are only sent with text
            // posts, so a photo upload with tagged friends sends no tags.
            if (admin.selectedImageUri != null) {
                endpoint = admin.pageId + "/photos";
                params.putByteArray("photo", Utility.readImageBytes(admin, admin.selectedImageUri));
                params.putString("caption", admin.commentEditText.getText().toString());
            } else {
                endpoint = admin.pageId + "/feed";
                params.putString("message", admin.commentEditText.getText().toString());
                // Empty fields are left out rather than sent as empty strings.
                if (admin.urlEditText.getText().length() > 0)
                    params.putString("link", admin.urlEditText.getText().toString());
                if (admin.pictureUrlEditText.getText().length() > 0)
                    params.putString("picture", admin.pictureUrlEditText.getText().toString());
                String tags = admin.getFriendIdsString();
                if (tags.length() > 0)
                    params.putString("tags", tags);
            }
            // The page token found by LoadPagesTask goes in params; when that search failed or the
            // page had no token, none is sent.
            if (admin.pageToken != null)
                params.putString("access_token", admin.pageToken);
            // Cancelable, so the user can close it early; the answer is still handled when it
            // comes.
            admin.progressDialog = ProgressDialog.show(admin, "", admin.getString(R.string.please_wait), true, true);
            Utility.facebookLoader.startBundleRequest(endpoint, params, "POST", new ApiCallback() {
                @Override
                public void onResult(final String response) {
                    // The dialog, toast and finish run through admin.handler rather than directly
                    // in onResult.
                    admin.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Skipped once the screen is finishing, and any failure is ignored
                                // so the toast still shows.
                                if (!admin.isFinishing())
                                    admin.progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            // A photo upload answers with the photo's id and its post_id.
                            String photoId = null;
                            try {
                                JSONObject answer = new JSONObject(response);
                                // A response without post_id, or one that isn't JSON, leaves
                                // photoId null, and the screen closes instead of offering tagging.
                                if (answer.has("post_id"))
                                    photoId = answer.getString("id");
                            } catch (Exception e) {
                            }
                            Toast.makeText(admin.getApplicationContext(), admin.postedText, Toast.LENGTH_LONG).show();
                            if (photoId != null)
                                ShareTextPageAdmin.showTagPhotoDialog(admin, photoId);
                            else
                                admin.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building or sending fails, e.g. when the image can't be read; a failure
            // before ProgressDialog.show leaves no wait dialog open.
            admin.handler.post(new ClearImageRunnable(admin));
        }
    }
}
