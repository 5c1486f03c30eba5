/*
 * Loads albums off the main thread. doInBackground fetches the response through FacebookGraph,
 * parses it with AlbumList, stores the result in the fragment's albums and builds an AlbumAdapter.
 * onPostExecute then installs that adapter on the main thread. A null result, from an empty,
 * "false" or failed response, leaves the grid as it was.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.util.Log;

import app.fastpro.com.R;

final class AlbumLoadTask extends AsyncTask {
    final AlbumGridFragment fragment;

    private AlbumAdapter buildAdapter(Object... params) {
        AlbumList alibum;
        String response;
        try {
            new FacebookGraph();
            // params[0] is the user id and params[1] the "numerico" extra, in the order the
            // fragment passes them.
            response = FacebookGraph.getAlbums(((String) params[0]));
            // null, empty and "false" responses give nothing to parse.
            if ((response == null) || (response.equals(""))
                    || (response.equals("false")))
                return null;
            alibum = new AlbumList(response, ((String) params[0]),
                    ((String) params[1]));
            alibum.parseResponse();
            fragment.albums = alibum.getAlbums();
            AlbumAdapter adaptergalleria = new AlbumAdapter(
                    fragment.getActivity(), R.layout.gallerychild,  fragment.albums);

            return adaptergalleria;
        } catch (Exception error) {
            // Any exception during fetch or parse is logged and the task returns null.
            Log.e("AlbumLoadTask", "Failed to load albums", error);
        }
        return null;

    }

    @Override
    protected final Object doInBackground(Object... params) {

        return buildAdapter(params);
    }
    @Override
    protected final void onPostExecute(Object result) {
            AlbumAdapter adapter = (AlbumAdapter) result;
        try {
            // Any exception while setting the adapter is swallowed.
            if(adapter != null)
                fragment.gridView.setAdapter(adapter);
        } catch(Exception e) {}
    }

    private AlbumLoadTask(AlbumGridFragment owner) {
        super();
        fragment = owner;
    }

    /**
     * The byte argument is unused.
     */
    AlbumLoadTask(AlbumGridFragment owner, byte ignored) {
        this(owner);
    }

}
