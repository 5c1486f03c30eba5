/*
 * Runs a search screen: a spinner picks the search kind, the query comes from a text field or the
 * "search" intent extra, and results go to one of two lists. Spinner position 1 sends a Graph
 * "search" request for users through Utility.facebookLoader and shows the plain list. Other
 * positions run SearchTask and show the pull-to-refresh list. Tapping a row reads the shared
 * static jsona at that position and opens UserExplorer. The field mode, set when a search starts,
 * tells the click handler which id key to read.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.prirorix.com.model.FriendItem;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Search extends Activity implements OnItemClickListener, OnItemSelectedListener {
	/**
	 * Shared static result list; it is cleared whenever the spinner moves to any position other
	 * than 1.
	 */
	public static List<FriendItem> friends1;
	/**
	 * Shared static result array read by onItemClick at the tapped row's position; each entry
	 * needs "name" plus "id" in graph mode or "uid" otherwise.
	 */
	protected static JSONArray jsona;
	public static FacebookTaskStarter fbmanager;
	ProgressDialog dialog;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	EditText text;
	private ImageButton expand;
	protected ListView listView;
	/**
	 * Spinner position: 0 runs a default SearchTask, 1 a Graph user search, 2 a SearchTask with
	 * the "page" argument.
	 */
	Integer selected = 0;
	String query = "";
	private ImageView imgBackground;
	private ArrayAdapter<CharSequence> adapter;
	private ChatState fc;
	SharedPreferences prefs;
	int height;
	private Display disp;
	public int theme, background;

	Handler handler;
	Boolean dontSelect;
	ProgressBar progressBar;
	PullToRefreshListView pullToRefreshView;
	/**
	 * Set to "graph" only when a position 1 search starts, and it stays so after later searches of
	 * other kinds.
	 */
	String mode;
	int width;
	/**
	 * When true, the text field is hidden and no search starts from the intent.
	 */
	public boolean fromList=false;
	/**
	 * The Handler is built in onCreate, so the toast runnable runs on the thread that created the
	 * activity.
	 */
	public final void postMessage(String str) {
		handler.post(new ToastRunnable(this,str));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		handler = new Handler();
		fc = new ChatState();
		dontSelect = true;
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		adapter = ArrayAdapter.createFromResource(this, R.array.search,
				R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		// Preferences file "ff" (mode 0) wrapped in StringPreferences; "font" defaults to 1 and
		// "background" to 5.
		prefs = new StringPreferences(this, getSharedPreferences("ff", 0));
		theme = prefs.getInt("font", 1);
		background = prefs.getInt("background", 5);
		// RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory used
		// by the cached images.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
		progressBar = (ProgressBar) findViewById(R.id.progressBarLoading);
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.listView1);
		// The arguments false and true mean image loading keeps running during a normal scroll and
		// pauses only during a fling.
		PauseOnScrollListener listener = new PauseOnScrollListener(
				imageLoader, false, true);
		pullToRefreshView.setOnScrollListener(listener);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
			disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		}else{
			disp = null;
		}
		pullToRefreshView.setOnItemClickListener(new SearchItemClickListener(this));
		pullToRefreshView.setOnRefreshListener(new RefreshListener(this));
		

		// This local shadows the field and holds the same preference value; a value of 0 means
		// white text.
		int theme = prefs.getInt("font", 1);

		text = (EditText) findViewById(R.id.editText1);
		if (theme == 0) {
			text.setTextColor(Color.WHITE);
		}

		text.setOnEditorActionListener(new EditorActionListener(this));
		listView = (ListView) findViewById(R.id.friends_list);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);

		imgBackground = (ImageView) findViewById(R.id.background);
		new BackgroundApplier();
		BackgroundApplier.applyBackground(imageLoader, imgBackground, prefs);
		Bundle extras = getIntent().getExtras();
	
		try {
			// With no extras, or if reading them throws, the screen acts as if it was not opened
			// from a list.
			fromList = extras != null ? extras.getBoolean("fromlist") : false;
		} catch (Exception e) {
			fromList=false;
		}
		if(!fromList) {
			try {
				// A "search" extra fills the field and starts a default SearchTask; with no extra,
				// nothing is searched.
				query = extras != null ? extras.getString("search") : null;
				if (query != null) {
					text.setText(query);
					new SearchTask(this).execute(query);
				}
			} catch(Exception e) {}
		} else {
			text.setVisibility(View.GONE);
		}
		expand = (ImageButton) findViewById(R.id.button2);
		expand.setOnClickListener(new ExpandButtonClickListener(this));
		// Background values above 5 colour the action bar with "bkgcolor", which defaults to
		// white. Below API 16 it uses setBackgroundColor, because setBackground only exists from
		// API 16.
		if (prefs.getInt("background", 5) > 5) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.actionbar);
			if (Build.VERSION.SDK_INT < 16) {
				layout.setBackgroundColor(prefs.getInt("bkgcolor", Color.WHITE));
			} else {
				layout.setBackground(new ColorDrawable(prefs.getInt(
						"bkgcolor", Color.WHITE)));
			}
			if (this.theme == 0) {
				text.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.ic_action_search_white), null,
						null, null);
				text.setTextColor(Color.WHITE);
				expand.setImageResource(R.drawable.dexpand_white);

			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			String id = "";
			// Graph results carry their key as "id", while SearchTask results carry it as "uid".
			if (mode.equals("graph")) {
				id = jsona.getJSONObject(i).getString("id");
			} else {
				id = jsona.getJSONObject(i).getString("uid");
			}
			String name = jsona.getJSONObject(i).getString("name");
			Intent z = new Intent(view.getContext(), UserExplorer.class);
			z.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			z.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			z.putExtra("userID", id);
			z.putExtra("category", "user");
			z.putExtra("userName", name);
			view.getContext().startActivity(z);
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);

		} catch (JSONException e1) {

		} catch (Exception e) {

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (pos != 0) {
			selected = pos;
		} else {
			selected = 0;
		}
		// Only position 1 uses the plain list; positions 0 and 2 use the pull-to-refresh list.
		if(selected==1) {
			listView.setVisibility(View.VISIBLE);
			pullToRefreshView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			try {
				friends1.clear();
			} catch(Exception e) {
			}
			pullToRefreshView.setVisibility(View.VISIBLE);
		}
		// The first selection is the one fired when the spinner is set up; it starts no search
		if (dontSelect) {
			dontSelect = false;

		} else {
			try {
				// A search runs only when the field has text. For example, "anna" at position 2
				// runs SearchTask("anna", "page"), and at position 1 it sends q=anna, type=user,
				// fields=name.
				if (text.getText() != null
						&& text.getText().toString().length() > 0) {
					query = text.getText().toString();
					if (selected == 1) {
						mode = "graph";
						Bundle bundle = new Bundle();
						bundle.putString("q", query);
						bundle.putString("type", "user");
						bundle.putString("fields", "name");
						Utility.facebookLoader.startBundleRequest("search", bundle, "GET", new SearchCallback(this));
					}
					if (selected == 2) {
						new SearchTask(this).execute(query, "page");
					}
					if (selected == 0) {
						new SearchTask(this).execute(query);
					}
					// The progress dialog is not shown on an activity that is already finishing,
					// since its window is going away.
					if (!isFinishing()) {
						dialog = ProgressDialog.show(Search.this, "", getString(R.string.please_wait),
								true, true);
					}
					progressBar.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// This resets the kind of search but leaves the list visibility as it was.
		selected = 0;
	}
	
}
