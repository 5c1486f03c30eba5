package app.prirorix.com;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a cell's image and caption views in its tag so AlbumAdapter.getView finds them again
 * without findViewById.
 */
final class AlbumViewHolder {
    ImageView image;

    TextView title;

    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adaptergalleria) {
        this.adapter = adaptergalleria;
    }
}
