/*
 * Shows a list of Credentials for the user id found in the launching intent's extras, or "no" when
 * there are no extras. onCreateView runs first: it reads the "ff" preferences, applies a
 * background image unless the stored value is 5, 1 or 2, and stores the font setting that the
 * adapter reads. onActivityCreated then builds the adapter and starts LoadListTask with this
 * fragment, the user id and false. The handler is a BioListHandler2, which fills the list when it
 * receives message 6404.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.AsyncTask;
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

public final class BioListFragment2 extends ListFragment {
	BioAdapter2 adapter;
	String userId;
	protected ImageLoader imageLoader;
	public Handler handler;
	int font;
	SharedPreferences prefs;

	public BioListFragment2() {
		// The handler is made in the constructor, so it exists before any lifecycle callback runs.
		handler = new BioListHandler2(this);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new BioAdapter2(this, getActivity());
		imageLoader = ImageLoader.getInstance();
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			userId = extras.getString("userID");
		} else {
			userId = "no";
		}
		LoadListTask task = new LoadListTask();
		// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
		// executor is used to let this load run alongside other tasks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this,
					userId, false);
		else
			task.execute(this, userId, false);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		ImageView bg;
		view = inflater.inflate(R.layout.list, null);
		prefs = new StringPreferences(getActivity(), getActivity()
				.getSharedPreferences("ff", 0));
		bg = (ImageView) view.findViewById(R.id.background);
		// The default of 5 is one of the excluded values, so when the preference is missing the
		// background is left transparent.
		if (prefs.getInt("background", 5) != 5
				&& prefs.getInt("background", 5) != 1
				&& prefs.getInt("background", 5) != 2) {
			imageLoader = ImageLoader.getInstance();
			BackgroundApplier applier = new BackgroundApplier();
			applier.applyBackground(imageLoader, bg, prefs);
		} else {
			bg.setImageResource(android.R.color.transparent);
		}
		// The default of 1 keeps the row layout's own text colors, and any other stored value
		// makes the rows white.
		font = prefs.getInt("font", 1);

		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}
}
