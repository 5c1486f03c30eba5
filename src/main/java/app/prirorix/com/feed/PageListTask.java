/*
 * Loads the pages the user owns and the pages the user likes through FacebookGraph, then hands the
 * combined list to a fragment on the UI thread. doInBackground fetches both JSON responses and
 * runs them through parsePages, which builds one flat list of BioEntry rows with optional section
 * header rows. The first execute parameter sets the recipient. A ListsFragment is stored in
 * listGetter, and anything else is cast to ListEditorFragment and stored in piclk. onPostExecute
 * then sends the list as the obj of a Message to that fragment's handler. Any failure gives a
 * shorter list, an empty one, or null.
 */
package app.prirorix.com.feed;

import android.os.AsyncTask;
import android.os.Message;

import app.prirorix.com.BioEntry;
import app.prirorix.com.FacebookGraph;
import app.prirorix.com.ListEditorFragment;
import app.prirorix.com.ListsFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PageListTask extends AsyncTask {
    /**
     * Only one of listGetter and piclk is set per run, and onPostExecute checks listGetter first.
     */
    private ListsFragment listGetter;
    private ListEditorFragment piclk;
    Message msg;

    /**
     * The pager text must hold data[0].fql_result_set with page_id/name rows, and liker must hold
     * likes.data with id/name rows. Owned rows come first, then liked rows. Each group gets a
     * header row only when it has more than one entry: 1 owned page gives just that row, while 3
     * give a header plus 3 rows.
     */
    private static List<BioEntry> parsePages(String pager, String liker) {

        List<BioEntry> status = new ArrayList<BioEntry>();


        JSONArray feed;
        try {
            JSONObject everything = new JSONObject(pager);
            feed = everything.getJSONArray("data");

        } catch (Exception ex) {
            // An unreadable owned-pages response returns at once, so the liked pages are not
            // parsed either.
            return status;
        }


        try {
            // A failure from here on, such as an empty data array, drops only the owned section;
            // the liked section below still runs.
            JSONArray list = feed.getJSONObject(0).getJSONArray("fql_result_set");

            if (list != null) {

                if (list.length() > 1) {
                    BioEntry entry = new BioEntry();
                    // Header rows are marked by the "X" title rather than an id.
                    entry.title = "X";
                    entry.body = "MY PAGES";
                    status.add(entry);
                }
                for (int i = 0; i < list.length(); i++) {
                    BioEntry e = new BioEntry();
                    e.title = list.getJSONObject(i).optString("page_id", "").toString();
                    e.body = list.getJSONObject(i).optString("name", "").toString();
                    // Owned pages start selected; liked pages keep whatever BioEntry defaults to.
                    e.selected = true;
                    status.add(e);
                }

            }

        } catch (Exception ez) {

        }


        try {

            JSONArray list = new JSONObject(liker).getJSONObject("likes").getJSONArray("data");

            if (list != null) {
                if (list.length() > 1) {
                    BioEntry entry = new BioEntry();
                    entry.title = "X";
                    entry.body = "LIKED PAGES";
                    status.add(entry);
                }
                for (int i = 0; i < list.length(); i++) {
                    BioEntry e = new BioEntry();
                    e.title = list.getJSONObject(i).optString("id", "");
                    e.body = list.getJSONObject(i).optString("name", "");
                    status.add(e);
                }

            }

        } catch (Exception ex) {

        }


        return status;


    }

    /**
     * Any exception, including a first parameter that is not one of the two fragment types,
     * returns null instead of a list.
     */
    private List<BioEntry> loadPages(Object... parameters) {

        List<BioEntry> status = null;
        try {
            if (parameters[0] instanceof ListsFragment) {
                listGetter = (ListsFragment) parameters[0];
            } else {
                piclk = (ListEditorFragment) parameters[0];
            }
            FacebookGraph graph = new FacebookGraph();
            status = parsePages(graph.getOwnedPages(), graph.getMyLikes("500"));

        } catch (Exception ex) {
        }
        return status;

    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadPages(params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // result can be null here, and that null is passed on to the handler as it is.
        List<BioEntry> entries = (List<BioEntry>) result;
        if (listGetter != null) {
            try {


                // Each recipient receives a different what code, with the entries in obj. A
                // missing handler throws, and that is swallowed, so nothing is delivered.
                msg = Message.obtain(listGetter.uiHandler, 193401, 0, 0, entries);
                listGetter.uiHandler.sendMessage(msg);
            } catch (Exception ez) {

            }

        } else {
            try {

                msg = Message.obtain(piclk.messageHandler, 147401, 0, 0, entries);
                piclk.messageHandler.sendMessage(msg);
            } catch (Exception ez) {

            }
        }


    }


}
