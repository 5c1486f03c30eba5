package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.fastpro.com.R;

/**
 * Opens GalleryView for the tapped album, passing the album's id as "userID" and its password
 * field as "name", with a slide animation. The position indexes the fragment's albums list, the
 * same list the grid's adapter was built from, so positions line up.
 */
final class AlbumItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final AlbumGridFragment fragment;

    AlbumItemClickListener(AlbumGridFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int colum,
                                  long row) {

        Intent intent = new Intent(fragment.getActivity(), GalleryView.class);
        intent.putExtra("userID", fragment.albums.get(colum).id);
        intent.putExtra("name", fragment.albums.get(colum).password);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

}
