/*
 * List fragment that shows the Credentials list for a user. onCreateView inflates the list layout,
 * reads the "ff" preferences through StringPreferences, applies a background when one is stored,
 * and reads the font size. onActivityCreated then creates the adapter and starts LoadListTask with
 * this fragment, the userID extra and true. The BioListHandler created in the constructor fills
 * the adapter when it receives the list.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.prirorix.com.feed.LoadListTask;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class BioListFragment extends ListFragment
{
    BioAdapter adapter;
    int fontSize;
    public Handler handler;
    protected ImageLoader imageLoader;
    
    SharedPreferences prefs;

    public BioListFragment()
    {
        // Created at construction, so the handler exists before onActivityCreated starts the load
        // task.
        handler = new BioListHandler(this);
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        adapter = new BioAdapter(this, getActivity());
        imageLoader = ImageLoader.getInstance();
        Bundle b = getActivity().getIntent().getExtras();
        // "no" is sent when the intent has no extras; when extras exist without userID, getString
        // yields null instead.
        String parameters = "no";
        if(b != null)
            parameters = b.getString("userID");

        (new LoadListTask()).execute(new Object[] {this, parameters, Boolean.valueOf(true)});
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
    {
        View rootView = inflater.inflate(R.layout.list, null);
        prefs = new StringPreferences(getActivity(), getActivity().getSharedPreferences("ff", Context.MODE_PRIVATE));
        ImageView background = (ImageView)rootView.findViewById(R.id.background);
        // A background is applied only when the stored value differs from 5, the default used when
        // nothing is stored.
        if(prefs.getInt("background", 5) != 5)
        {
        	// Called from onCreateView, before onActivityCreated, so imageLoader is set here.
        	imageLoader = ImageLoader.getInstance();
        	BackgroundApplier ff_apply = new BackgroundApplier();
        	ff_apply.applyBackground(imageLoader, background, prefs);
        }
        // Defaults to 1 when no font preference is stored.
        fontSize = prefs.getInt("font", 1);
        return rootView;
    }
}
