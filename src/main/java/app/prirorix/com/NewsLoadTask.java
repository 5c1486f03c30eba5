/*
 * Loads the album list for SelectAlbum off the UI thread. doInBackground asks the helper for the
 * albums of the id in params[0], parses them into SelectAlbum.albums and wraps them in an
 * AlbumAdapter. onPostExecute installs that adapter on the grid and dismisses the progress dialog.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.util.Log;

import app.fastpro.com.R;

final class NewsLoadTask extends AsyncTask {

    final SelectAlbum album;

    NewsLoadTask(SelectAlbum album) {
        this.album = album;
    }
    
    /**
     * The byte argument is ignored; this behaves like the one-argument constructor.
     */
    NewsLoadTask(SelectAlbum album, byte b) {
        this(album);
    }

    private AlbumAdapter fetchNews(Object... params) {
        AlbumAdapter albumAdapter = null;
        try {
            String response = album.helper.getAlbums((String) params[0]);
            // A null, empty or literal "false" response yields no adapter.
            if (response != null && !response.equals("") && !response.equals("false")) {
                AlbumList albumList = new AlbumList(response, (String) params[0], "");
                albumList.parseResponse();
                album.albums = albumList.getAlbums();
                albumAdapter = new AlbumAdapter(album, R.layout.singlenews_list_item, album.albums);
            } else {
                Log.v("Error", "Blank response");
            }
        } catch (Exception ex) {
            // Any failure in fetching or parsing is printed and also yields a null adapter.
            ex.printStackTrace();
        }
        return albumAdapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchNews((Object[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        AlbumAdapter adapter = (AlbumAdapter) result;
        // A null adapter leaves the list as it is.
        if (adapter != null) {
            try {
                album.gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
        // Dismissal runs whether or not loading succeeded, and any error from it is ignored.
        try {
            if (!album.isFinishing())
                album.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

}
