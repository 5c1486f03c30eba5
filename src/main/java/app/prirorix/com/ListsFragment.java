/*
 * Fragment whose single ListView shows, by mode, the user's lists from the lists content provider,
 * events, or pages, plus a groups button that opens a separate activity. onCreateView binds the
 * views and button listeners and ends in lists mode. setMode then swaps the adapter, item click
 * listener, create box and swipe-refresh state and dims the other labels. Lists come from
 * CursorLoader 601 started in onActivityCreated; pages come from a PageListTask, and ListsHandler
 * appends page results to listData. onRefresh reloads events or restarts the lists loader after
 * one second.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.adapter.EventListAdapter;
import app.prirorix.com.adapter.ListsCursorAdapter;
import app.prirorix.com.feed.ListLoader;
import app.prirorix.com.feed.PageListTask;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class ListsFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * The shared image loader singleton; it pauses loading while the list flings and applies the
	 * background image.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	SharedPreferences prefs;
	Button createButton;
	static final List<String> pagePermissions = Arrays.asList("publish_pages");
	/**
	 * EventsClickListener checks these names against the permission keys stored in the
	 * application.
	 */
	static final List<String> eventPermissions = Arrays.asList("rsvp_event", "user_events");
	// variabili per la gestione della gestione di gruppi e liste.
	private static final String[] listProjection = new String[] { //
	"_id", //
			"icon", //
			"name", //
			"listid",
			"usercreated",
			"memberuid"
	};
	LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
	Button pagesButton;
	private RelativeLayout createListBox;
	Button listsButton;
	/**
	 * Values held in mode; the click listeners pass the raw numbers (EventsClickListener 3,
	 * ListsTabClickListener 4, PagesClickListener 6) and ListsHandler compares with 6, so changing
	 * a value here means changing those too.
	 */
	private final int MODE_FEEDS = 3;
	private final int MODE_LISTS = 4;
	private final int MODE_SEARCH = 5;
	private final int MODE_PAGES = 6;
	int mode;
	
	
	List<BioEntry> lists;
	TextView emptyText;
	Button eventsButton;
	/**
	 * Read from the "font" preference with default 1; 1 selects black labels, any other value
	 * white.
	 */
	Integer fontSize;
	Button groupsButton;
	EditText createEditText;
	SwipeRefreshLayout refreshLayout;
	ListsCursorAdapter cursorAdapter;
	EventListAdapter adapter;
	ListView listView;
	 /**
	  * Colour of the labels of the tabs not shown, set in onCreateView: translucent white when
	  * fontSize is not 1, grey otherwise.
	  */
	 int tabTextColor;
	
	/**
	 * Adapter over listData, the page list that ListsHandler appends to.
	 */
	SimpleTextAdapter listAdapter;
	List<BioEntry> listData;
	// fine variabili gestione gruppi
	Integer selectedIndex = 0;
	private Handler handler;
	JSONObject pendingJson = null;
	JSONObject lastJson = null;
	Boolean busy = false;
	/**
	 * Stays null when the host is not a Hackbook; EventsClickListener reads its sessionCallback.
	 */
	Hackbook activity = null;
	/**
	 * All four labels are first reset to the highlight colour (white or black per fontSize), then
	 * each case sets the other tabs' labels to tabTextColor, leaving the current one highlighted.
	 * emptyText is hidden on every call, and a value outside the four cases only resets the
	 * labels.
	 */
	void setMode(int mod){
		this.mode = mod;
		emptyText.setVisibility(View.GONE);
		if (fontSize != 1) {
			groupsButton.setTextColor(Color.WHITE);
			pagesButton.setTextColor(Color.WHITE);
			eventsButton.setTextColor(Color.WHITE);
			listsButton.setTextColor(Color.WHITE);
		} else {
			groupsButton.setTextColor(Color.BLACK);
			pagesButton.setTextColor(Color.BLACK);
			eventsButton.setTextColor(Color.BLACK);
			listsButton.setTextColor(Color.BLACK);
		}
		switch(mode){
		// Lists mode is the only mode with the create box visible; its rows open through
		// ListItemClickListener.
		case MODE_LISTS:
			createListBox.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			groupsButton.setTextColor(tabTextColor);
			eventsButton.setTextColor(tabTextColor);
			pagesButton.setTextColor(tabTextColor);
			listView.setAdapter(cursorAdapter);
			AdapterView.OnItemClickListener listClickListener = new ListItemClickListener(this);
			listView.setOnItemClickListener(listClickListener);
			refreshLayout.setEnabled(true);
			break;
		case MODE_FEEDS:
			refreshLayout.setEnabled(true);
			createListBox.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			groupsButton.setTextColor(tabTextColor);
			pagesButton.setTextColor(tabTextColor);
			listsButton.setTextColor(tabTextColor);
            listView.setAdapter(adapter);
			AdapterView.OnItemClickListener eventListClickListener = new NoopItemClickListener(this);
            listView.setOnItemClickListener(eventListClickListener);
            break;
		case MODE_PAGES:
			// Pages are fetched only the first time this mode is entered after the view is
			// created; later visits reuse listData, and swipe refresh is turned off for this mode.
			if(!loaded){
				try{
					loaded = true;
				}
				catch(Exception ec)
				{
			
				}
				// The spinner started here is stopped by ListsHandler when a page list arrives as
				// message 193401.
				refreshLayout.setRefreshing(true);
				
				PageListTask jj = new PageListTask();
				
				if (Build.VERSION.SDK_INT >= 11)
					jj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
				else
					jj.execute();
			}
			listView.setVisibility(View.VISIBLE);
			createListBox.setVisibility(View.GONE);
			groupsButton.setTextColor(tabTextColor);
			eventsButton.setTextColor(tabTextColor);
			listsButton.setTextColor(tabTextColor);
			listView.setAdapter(listAdapter);
			
			AdapterView.OnItemClickListener pageItemClickListener = new UserItemClickListener(this);
			listView.setOnItemClickListener(pageItemClickListener);
			refreshLayout.setEnabled(false);
			break;
		// Search mode keeps whatever adapter and click listener are already on the list and
		// changes only visibility, labels and refresh state.
		case MODE_SEARCH:
			listView.setVisibility(View.VISIBLE);
			refreshLayout.setEnabled(true);
			createListBox.setVisibility(View.GONE);
			pagesButton.setTextColor(tabTextColor);
			eventsButton.setTextColor(tabTextColor);
			listsButton.setTextColor(tabTextColor);
			refreshLayout.setEnabled(false);
			break;
	
		}
	}
	@Override
	public void onRefresh() {
		// Only events and lists react to a pull; setMode leaves refresh disabled for search and
		// pages.
		switch(mode){
		case MODE_FEEDS:
			// Here the task runs on the default serial executor, unlike the thread-pool launch in
			// EventsClickListener.
			new AdapterLoadTask(this).execute();
			break;
		case MODE_LISTS:
			
			// The loader restart is delayed by 1000 ms through ReloadRunnable, which also stops
			// the spinner; the toast tells the user the refresh is pending.
			Handler h = new Handler();
			  h.postDelayed(new ReloadRunnable(this), 1000);
			  Toast.makeText(getActivity(), getActivity().getString(R.string.refresh_button_pending), Toast.LENGTH_LONG).show();
			break;
		case MODE_SEARCH:
			break;
		case MODE_PAGES:
			break;
		}
		
	}
	
	/**
	 * Reset to false in each onCreateView, so a recreated view fetches pages again on its first
	 * visit to pages mode.
	 */
	boolean loaded;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() instanceof Hackbook) {
			activity = (Hackbook) getActivity();
		}
		
		handler = new Handler();
		// Kept so that ReloadRunnable can restart loader 601 with the same callbacks.
		loaderCallbacks = this;
				getLoaderManager().initLoader(
						601, null,
						loaderCallbacks);
	}

	/**
	 * Built at construction, so it exists before onCreateView wires CreateListClickListener, which
	 * posts to it.
	 */
	public Handler uiHandler = new ListsHandler(this);
	@Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        String [] args1 = 
        		new String [] {
        		Utility.currentUserId, "1" 		};
                // Returns a new CursorLoader
            	try{
                loader = new CursorLoader(getActivity(),listsContentProvider.newsUri, listProjection, 
                		"ownerid=? AND root=?", 
                		args1 , 
                		"usercreated DESC,name ASC");
            	}
            	catch(Exception ee)
            	{
            		ee.printStackTrace();
            	}
                
        return loader;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.slidingsx, container, false);
		mode = MODE_PAGES;
		prefs = new StringPreferences(getActivity(), getActivity()
				.getSharedPreferences("ff", 0));
		refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.barra1,
				R.color.barra2, R.color.barra3, R.color.barra4);
		fontSize = prefs.getInt("font", 1);
		this.lists = new ArrayList<BioEntry>();
		this.listData = new ArrayList<BioEntry>();
		try {
			this.listAdapter = new SimpleTextAdapter(getActivity(),
					this.listData, fontSize);
		} catch (Exception e) {

		}
		this.createListBox = (RelativeLayout) parentView
				.findViewById(R.id.createlistbox);
		emptyText = (TextView) parentView.findViewById(R.id.noevents);
		listsButton = (Button) parentView.findViewById(R.id.lists);
		
		createButton = (Button) parentView
				.findViewById(R.id.buttoncreate);
		createEditText = (EditText) parentView
				.findViewById(R.id.editTextcreate);

		// per la visualizzazione lista utenti/qualsiasi colonna con nome
		String[] columns = new String[] { "_id", "listid",
				"name", "usercreated" };

		// associa i campi al singolo elemento e' una definzione di xml
		int[] to = new int[] {
				R.id.who
		};
		cursorAdapter = new ListsCursorAdapter(getActivity(),
				columns, to, false, this, fontSize);
		
		
		createButton.setOnClickListener(new CreateListClickListener(this));
		listsButton.setOnClickListener(new ListsTabClickListener(this));
		listView = (ListView) parentView.findViewById(R.id.listviewgenerale);
		listView.setFastScrollEnabled(true);
		listView.setSmoothScrollbarEnabled(false);
		// With pauseOnScroll false and pauseOnFling true, images keep loading during a normal
		// scroll and pause only during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				false, true, null));
		

		loaded = false;
		this.eventsButton = (Button) parentView.findViewById(R.id.events);
		
		this.eventsButton.setOnClickListener(new EventsClickListener(this));

		this.groupsButton = (Button) parentView.findViewById(R.id.groups);
	    this.groupsButton.setOnClickListener(new GroupsClickListener(this));

		pagesButton = (Button) parentView.findViewById(R.id.pagesstrs);
		

		pagesButton.setOnClickListener(new PagesClickListener(this));
		 
		if (fontSize != 1) {
			
			listsButton.setTextColor(Color.WHITE);
			tabTextColor =  Color.parseColor("#AAFFFFFF");
		} else {
			
			listsButton.setTextColor(Color.BLACK);
			tabTextColor = 0xFF888888;
		}
		ImageView b = (ImageView) parentView.findViewById(R.id.background);
		// A background image is applied only when the "background" preference differs from its
		// default of 5.
		if (prefs.getInt("background", 5) != 5) {
				new BackgroundApplier();
				BackgroundApplier.applyBackground(imageLoader, b, prefs);
		}
		// This must come last, since setMode uses every button, the list view, the adapters and
		// the refresh layout assigned above.
		setMode(MODE_LISTS);
		return parentView;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor data) {
		switch (loader.getId()) {
		case 601:
				// The adapter takes the new cursor before the first-run check, and onLoaderReset
				// later swaps it out.
				cursorAdapter.swapCursor(data);
				if(data!=null)
				{
					// First-run check: the flag is set on the first finished load, and ListLoader
					// runs only if that load returned no rows, so later empty results do not
					// trigger it again.
					if (!prefs.getBoolean("latuaprimavoltalsite", false))
					{
						prefs.edit()
						.putBoolean("latuaprimavoltalsite",
								true).commit();
						if(data.getCount() <= 0)
						{
							ListLoader mInstance =  new ListLoader();
							mInstance.execute(getActivity());
						}
					}
					
				}
				else
				{
					 
					// With a null cursor ListLoader likewise runs only on the first run, and the
					// flag is then written regardless.
					if (!prefs.getBoolean("latuaprimavoltalsite", false))
					{
						ListLoader mInstance =  new ListLoader();
						mInstance.execute(getActivity());
						
					}
					
					prefs.edit()
					.putBoolean("latuaprimavoltalsite",
							true).commit();

				}
				
				
			
			
			break;
		}
	}
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// This is called when the last Cursor provided to onLoadFinished()
		// above is about to be closed.  We need to make sure we are no
		// longer using it.
		cursorAdapter.swapCursor(null);
	}
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		setUserVisibleHint(true);
	}
	

	
	
}
