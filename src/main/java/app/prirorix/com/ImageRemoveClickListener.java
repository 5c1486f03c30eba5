package app.prirorix.com;

import android.view.View;

/**
 * Drops the photo attached to ShareText's post: the preview hides and the upload button shows
 * again.
 */
final class ImageRemoveClickListener implements View.OnClickListener {

    final ShareText text;

    ImageRemoveClickListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ShareText.clearPickedUri(text);
        text.uploadPreviewLayout.setVisibility(View.GONE);
        text.uploadButton.setVisibility(View.VISIBLE);
    }
}
