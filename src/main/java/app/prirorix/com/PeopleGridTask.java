/*
 * Loads the people who liked a post and shows them in a grid dialog. doInBackground passes the
 * post id to FacebookGraph.getLikes, parses the reply with LikesParser and wraps the accounts in a
 * PeopleAdapter. onPostExecute, on the UI thread, dismisses the shared wait dialog. It then fills
 * the shared NewsReadingFragment.pauseDialog with the grid, a close button and an item listener.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import app.fastpro.com.R;

import app.prirorix.com.model.Account;

import java.util.List;

/**
 * A raw AsyncTask, so params and result are plain Objects. Callers must pass Strings, and the
 * result is cast back to PeopleAdapter.
 */
public final class PeopleGridTask extends AsyncTask {

    final NewsItemFragment fragment;

    public PeopleGridTask(NewsItemFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    private PeopleAdapter fetchPeople(final String... attributes) {
        try {
            new FacebookGraph();

            final String response = FacebookGraph.getLikes(attributes[0]);

            // A null, empty or "false" reply counts as no data and leads to the null return below.
            if (response != null && !response.equals("") && !response.equals("false")) {
                final LikesParser parser = new LikesParser(response);
                parser.parse();

                final List<Account> c = parser.getPeople();

                return new PeopleAdapter(fragment.getActivity(), c);

            } else {
                Log.v("Error", "Blank response");
            }
        } catch (final Exception e) {

        }

        // null, whether from a blank reply or any exception, makes onPostExecute show no dialog.
        return null;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // The cast holds only when execute received a String[], as LikesClickListener passes.
        return fetchPeople((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object res) {
        final PeopleAdapter adapterresult = (PeopleAdapter) res;

        try {
            // The wait dialog is closed first, whatever the result.
            if (NewsReadingFragment.waitDialog != null) {
                NewsReadingFragment.waitDialog.dismiss();
            }
        } catch (final Exception e) {
        }
        try {
            // The dialog opens only for a non-null adapter with at least one person.
            if (adapterresult != null && adapterresult.getCount() > 0) {
                NewsReadingFragment.pauseDialog.setContentView(R.layout.peoplegrid_dialog);
                NewsReadingFragment.pauseDialog.setCancelable(true);


                final WindowManager.LayoutParams wlp = NewsReadingFragment.pauseDialog.getWindow().getAttributes();

                // The flags are replaced, not added to. Not-touch-modal lets touches outside the
                // dialog reach the windows behind it, and dimAmount 0 leaves the background
                // undimmed.
                wlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wlp.gravity = Gravity.CENTER;
                wlp.dimAmount = 0;

                NewsReadingFragment.pauseDialog.getWindow().setAttributes(wlp);

                final GridView grid = (GridView) NewsReadingFragment.pauseDialog.findViewById(R.id.faster);
                final Button close = (Button) NewsReadingFragment.pauseDialog.findViewById(R.id.buttonclose);

                close.setOnClickListener(new DismissClickListener(this));
                grid.setOnItemClickListener(new PeopleItemClickListener(this, grid));

                grid.setAdapter(adapterresult);
                adapterresult.notifyDataSetChanged();
                NewsReadingFragment.pauseDialog.show();

            }
        } catch (final Exception e) {
            Log.e("Error", "Could not show likers dialog", e);
        }
    }
}
