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
			album.createAlbum(album.nameInput.getText().toString(),
					album.descriptionInput.getText().toString());
			album.uploadPanel.setVisibility(8);
			SelectAlbum.stopProgress(album.progressDialog);
		}
	}
}
