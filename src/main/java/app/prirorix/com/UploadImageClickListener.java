package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the image picker for a picture to attach to a comment; the reader's onActivityResult takes
 * the answer under request code 1.
 */
final class UploadImageClickListener implements View.OnClickListener {

	final Activity activity;

	UploadImageClickListener(Activity reader) {
		this.activity = reader;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}
}
