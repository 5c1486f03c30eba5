/*
 * Fetches the likes for one id in the background and parses them into Account rows. On the UI
 * thread it replaces the feed adapter's shared dialog with a grid of those people. onPostExecute
 * first dismisses whatever adapter.dialog holds, which LikesClickListener2 sets to its wait dialog
 * before starting the task. The grid's close button and item taps go to CloseDialogClickListener
 * and PeopleItemClickListener2.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;

import app.prirorix.com.model.Account;
import app.fastpro.com.R;

import java.util.List;

public final class PeopleListTask extends AsyncTask {
    final NewsFeedAdapter adapter;

    public PeopleListTask(NewsFeedAdapter newsfeedadapter) {
        super();
        adapter = newsfeedadapter;
    }
    /**
     * Reads the id from as[0]. A null, empty or "false" response, or any exception, returns null.
     */
    private PeopleAdapter loadPeople(String as[]) {
        try {
            new FacebookGraph();
            String s = FacebookGraph.getLikes(as[0]);
            if (s == null || s.equals("") || s.equals("false")) {
                Log.v("Error", "Blank response");
                return null;
            } else {
                LikesParser parser = new LikesParser(s);
                parser.parse();
                List<Account> list = parser.getPeople();
                return new PeopleAdapter(adapter.context, list);
            }
        } catch (Exception exception) {
            return null;
        }
    }
    protected final Object doInBackground(Object aobj[])
    {
        // The task is executed with a String[], which reaches here as the params array itself, so
        // the cast holds.
        return loadPeople((String[])aobj);
    }
    protected final void onPostExecute(Object obj)
    {
        PeopleAdapter peopleadapter = (PeopleAdapter)obj;
        try
        {
            // The dismiss has its own try, so a failure here does not stop the grid from being
            // shown.
            if(!((Activity)adapter.context).isFinishing())
                adapter.dialog.dismiss();
        }
        catch(Exception exception) { }
        try
        {
            // With a null result or no people, nothing new is shown, and the user only sees the
            // wait dialog close.
            if(peopleadapter != null && peopleadapter.getCount() > 0)
            {
                adapter.dialog = new Dialog(adapter.context, R.style.PauseDialog);
                adapter.dialog.setContentView(R.layout.peoplegrid_dialog);
                adapter.dialog.setCancelable(true);
                android.view.WindowManager.LayoutParams layoutparams = adapter.dialog.getWindow().getAttributes();
                layoutparams.flags = 0x1000020;
                layoutparams.height = -2;
                layoutparams.width = -2;
                layoutparams.gravity = 17;
                layoutparams.dimAmount = 0.0F;
                adapter.dialog.getWindow().setAttributes(layoutparams);
                GridView gridview = (GridView)adapter.dialog.findViewById(R.id.faster);
                ((Button)adapter.dialog.findViewById(R.id.buttonclose)).setOnClickListener(new CloseDialogClickListener(this));
                gridview.setOnItemClickListener(new PeopleItemClickListener2(this, gridview));
                gridview.setAdapter(peopleadapter);
                if(!((Activity)adapter.context).isFinishing())
                    adapter.dialog.show();
            }
        }
        catch(Exception exception1) { }
    }
}
