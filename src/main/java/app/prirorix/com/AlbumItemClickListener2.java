/*
 * Handles a tap on an album row by storing that album's id on the owning SelectAlbum, showing its
 * wait dialog and opening the multi-image chooser for a result with request code 1.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.prirorix.com.imageschooser.MultiImageChooserActivity;
import app.fastpro.com.R;

final class AlbumItemClickListener2 implements OnItemClickListener {
	final SelectAlbum album;

	AlbumItemClickListener2(SelectAlbum selectalbum) {
		album = selectalbum;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		try {
			// Position i indexes album.albums directly, so the rows must follow that list's order;
			// any exception here is swallowed and the chooser stays closed.
			album.albumId = album.albums.get(i).id;
			SelectAlbum.showWaitDialog(album.progressDialog);
			Intent intent = new Intent(album,
					MultiImageChooserActivity.class);
			album.startActivityForResult(intent, 1);
			album.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} catch (Exception e) {
		}
	}
}
