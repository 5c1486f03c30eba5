/*
 * Creates an album from the name and description fields when the name has at least two characters,
 * then hides the create box and shows the wait dialog.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class AlbumUploadClickListener implements OnClickListener {

	final SelectAlbum album;

	AlbumUploadClickListener(SelectAlbum selectalbum) {
		album = selectalbum;
	}

	@Override
	public final void onClick(View v) {
		if (album.nameInput.getText().toString().length() >= 2) {
			SelectAlbum.createAlbum(album, album.nameInput.getText().toString(),
					album.descriptionInput.getText().toString());
			// 8 is View.GONE; an empty or one-character name leaves the box open and nothing
			// happens.
			album.createBox.setVisibility(8);
			SelectAlbum.showWaitDialog(album.progressDialog);
		}
	}
}
