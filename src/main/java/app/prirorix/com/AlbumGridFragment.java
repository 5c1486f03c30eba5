/*
 * Shows a grid of albums for the user whose id arrives in the host activity's intent extras.
 * onCreateView inflates the grid, attaches the click listener and picks the background from the
 * stored "background" preference. onActivityCreated then starts an AlbumLoadTask, which fills
 * albums and sets the grid's adapter. The albums list is shared with AlbumItemClickListener, which
 * reads it when a cell is tapped.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import app.prirorix.com.model.Account;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class AlbumGridFragment extends
        Fragment {
    /**
     * Written by AlbumLoadTask on its worker thread; null until the load succeeds.
     */
    List<Account> albums;

    GridView gridView = null;



    SharedPreferences prefs;
    protected ImageLoader imageLoader;

    @Override
    public final void onActivityCreated(Bundle savedinstancestate) {
        super.onActivityCreated(savedinstancestate);
        // "no" is sent to the task only when the intent has no extras; with extras but a missing
        // key, getString yields null instead.
        String userID = "no";
        String numerico = "no";
        imageLoader = ImageLoader.getInstance();
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            userID = extras.getString("userID");
        }
        if (extras != null) {
            numerico = extras.getString("numerico");
        }

        AlbumLoadTask getAlbumLoadTask = new AlbumLoadTask(this, (byte) 0);
        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor lets
        // this load run beside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            getAlbumLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    userID, numerico);
        else
            getAlbumLoadTask.execute(userID, numerico);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater,
            ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.grid, viewgroup, false);
        gridView = (GridView) view.findViewById(R.id.gridview);

        gridView.setOnItemClickListener(new AlbumItemClickListener(this));

        prefs = new StringPreferences(getActivity(), getActivity()
                .getSharedPreferences("ff", 0));
        ImageView background = (ImageView) view.findViewById(R.id.background);
       // The stored values 5 (also the default when unset), 1, 2 and 3 leave the background
       // transparent; any other value, such as 0 or 7, goes to BackgroundApplier.
       if(prefs.getInt("background", 5)!=5&&prefs.getInt("background", 5)!=1&&prefs.getInt("background", 5)!=2&&prefs.getInt("background", 5)!=3){
           // Fetched here because onActivityCreated, which also sets imageLoader, runs after
           // onCreateView.
           imageLoader = ImageLoader.getInstance();
           BackgroundApplier applier = new BackgroundApplier();
           applier.applyBackground(imageLoader, background,
                   prefs);

       }
        else {
           background.setImageResource(android.R.color.transparent);
       }
        return view;
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

}
