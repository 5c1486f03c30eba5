/*
 * Shows a screen for sending a private message to one Facebook friend, picked from a list the user
 * can open and close. On create it schedules a friends sync at most every six hours, starts
 * another friends sync task, and wires click, refresh, search and send listeners that take this
 * activity as their context. The friends list is filled through the loader callbacks: the cursor
 * query is filtered by the stored user id, and the finished cursor is swapped into the adapter.
 * Choosing a friend stores its id and name in fields for the other listeners to read, shows the
 * name on the friend button and hides the list again.
 */
package app.prirorix.com;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.prirorix.com.feed.FriendsSyncTask;
import app.fastpro.com.R;

import com.facebook.Session;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SharePVT extends ActionBarActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
	ProgressBar loadingBar;
	/* dimensioni dello schermo  */
	int screenWidth;
	int screenHeight;

	PullToRefreshListView pullToRefreshList;
	protected ListView friendsList;
	protected RelativeLayout friendsLayout;
	protected EditText searchField;
	private ChatState syncHelper;
	/* amico selezionato  */
	String selectedFriendId;
	String selectedFriendName;
	String currentQuery = "";
	/**
	 * Names of permissions, kept in a shared constant list; nothing in this class reads it.
	 */
	private static final List<String> permissions = Arrays
			.asList("xmpp_login", "read_mailbox", "friends_online_presence");

	public static PostSessionHelper postSessionHelper;
	String extraText;
	String lastMessage = "";
	/* pulsante per scegliere l'amico  */
	Button friendButton;

	/**
	 * Columns requested from the friends provider; "_id" is included because the cursor adapter
	 * needs it, and the other three are read by column name.
	 */
	private static final String[] friendProjection = { "_id", "friendid",
			"friendname", "friendbday" };

	int fontSize;
	private Handler handler;
	/* impostazioni di sfondo da wrapper  */
	private ImageView backgroundView;

	private boolean pendingReauthorization = false;
	/* adapter per la lista amici  */
	FriendCursorAdapter friendsAdapter;

	/**
	 * Returns local wall-clock time written as a GMT string with the final "GMT" cut off. At UTC+1
	 * and 12:00 UTC, the raw offset of 3600000 ms is added and toGMTString gives "... 13:00:00
	 * GMT". Removing the last three characters leaves "... 13:00:00 " with its trailing space.
	 * Daylight saving time is ignored, because only the raw offset is added.
	 */
	public static String getGmtTimestamp() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();

		/* date corrente in millisecondi  */
		Long millis = cal.getTimeInMillis();

		/*  aggiunge l'offset del fuso orario  */
		Long current = millis + tz.getRawOffset();

		@SuppressWarnings("deprecation")
		Date currentDate = new Date(current);
		String gmt = currentDate.toGMTString();
		return gmt.substring(0, gmt.length() - 3);
	}

	/* visualizza o chiude il layout amici  */
	final void toggleFriendsLayout() {

		/* se è visibile chiude il layout animandolo  */
		if (friendsLayout.getVisibility() == View.VISIBLE) {
			Animation hyperspaceJumpAnimation = AnimationUtils
					.loadAnimation(SharePVT.this, R.anim.outdialogz);
			// Resetting lets a reused animation play again from its start. The visibility is
			// changed before the animation starts, so the view already has its new state while the
			// animation runs.
			hyperspaceJumpAnimation.reset();
			friendsLayout.setVisibility(View.GONE);
			friendsLayout.startAnimation(hyperspaceJumpAnimation);

		} else {
			/* animazione per mostrare il layout  */
			Animation hyperspaceJumpAnimation = AnimationUtils
					.loadAnimation(SharePVT.this, R.anim.reversedindialogz);
			hyperspaceJumpAnimation.reset();
			friendsLayout.setVisibility(View.VISIBLE);
			friendsLayout.startAnimation(hyperspaceJumpAnimation);
		}
	}

	/* passa il risultato alla sessione Facebook  */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only results for request code 100 go to the active Facebook session; every other result
		// is handled only by the superclass.
		if (requestCode == 100) {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		}

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);

		/* verifica versione dell'api per uso dell'ActionBar  */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.privatemsg));
			updateActionBar();

		} else {
			setTitle(getString(R.string.privatemsg));
		}

		/* inizializzazione handler  */
		handler = new Handler();
		postSessionHelper = new PostSessionHelper();
		// The font size is read here, before preferences is replaced further down, so it comes
		// from the preferences object already present at this point.
		fontSize = preferences.getInt("font", 1);

		final Long currentmills = System.currentTimeMillis();
		final Long lastdeltafriends = preferences.getLong("deltafriends", 0);

		/* effettuo il sync amici ogni 6 ore  */
		if ((currentmills - lastdeltafriends) > 21600000) {
			// The timestamp is saved before the task runs, so a failed sync still waits the full
			// 21600000 ms (6 × 60 × 60 × 1000) before it is tried again.
			preferences.edit().putLong("deltafriends", currentmills).commit();

			final FriendsSyncTask tutorialload = new FriendsSyncTask();
			tutorialload.execute(SharePVT.this, false, null);

		}

		if (savedInstanceState != null) {
			// Restores the reauthorization flag that onSaveInstanceState writes under the same
			// key.
			pendingReauthorization = savedInstanceState
					.getBoolean("pendingPublishReauthorization", false);
		}

		/* inizia la sincronizzazione amici  */
		final FriendsSyncTask friendssync = new FriendsSyncTask();
		friendssync.execute(SharePVT.this, false, null);

		syncHelper = new ChatState();

		DisplayMetrics metricsB = new DisplayMetrics();
		SharePVT.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metricsB);

		/*  altezza e larghezza schermo  */
		screenHeight = metricsB.heightPixels;
		screenWidth = metricsB.widthPixels;

		loadingBar = (ProgressBar) findViewById(R.id.progressBarLoading);

		/*  imposta il PullToRefresh  */
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.listView1);
		pullToRefreshList.setOnItemClickListener(new PullItemClickListener(
				this));

		pullToRefreshList.setOnRefreshListener(new PullRefreshListener(this));

		friendsList = (ListView) findViewById(R.id.friends_list);
		friendsList.setFastScrollEnabled(true);

		friendsList.setOnItemClickListener(SharePVT.this);
		friendsLayout = (RelativeLayout) findViewById(R.id.friendslayout);

		/* from rappresentano la lista amici e to i nomi binded nel layout  */
		final String[] from = new String[] { "friendid", "friendname" };
		final int[] to = new int[] { R.id.who };

		// The adapter starts with no cursor; onLoadFinished supplies one.
		friendsAdapter = new FriendCursorAdapter(this, from, to,
				preferences.getInt("font", 1), false);
		friendsList.setAdapter(friendsAdapter);

		friendButton = (Button) findViewById(R.id.buttonfriend);
		friendButton.setOnClickListener(new FriendButtonClickListener(this));

		final Button sendButton = (Button) findViewById(R.id.buttonsend);

		sendButton.setOnClickListener(new SendClickListener(this));

		searchField = (EditText) findViewById(R.id.textSearch);

		searchField.addTextChangedListener(new SearchTextWatcher(this));
		backgroundView = (ImageView) findViewById(R.id.background);

		// Replaces preferences with a wrapper over the private "ff" shared preferences before the
		// background helper reads them.
		preferences = new StringPreferences(this, getSharedPreferences("ff",
				Context.MODE_PRIVATE));
		preferences.getInt("background", 5);
		
			final  BackgroundApplier back=new BackgroundApplier();
			back.applyBackground(imageLoader, backgroundView, preferences);

		

		// The callbacks field is set before the call below uses it, and loader id 0 is the only id
		// that onLoadFinished handles.
		loaderCallbacks = SharePVT.this;
		getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

	}

	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;

		try {

			if (Utility.currentUserId == null) {
				Utility.currentUserId = preferences.getString("id", null);

			}

			if (Utility.currentUserId != null) {
				final String args0 = Utility.currentUserId;
				final String where = "token=?";
				final String[] argsA = { args0 };

				loader = new CursorLoader(SharePVT.this,
						FriendsListContentProvider.CONTENT_URI,
						friendProjection, where, argsA, "friendname ASC");

			}

		} catch (final Exception ex) {
		}
		return loader;
	}

	@TargetApi(11)
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.view_blank, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			Cursor friendCursor = friendsAdapter.getCursor();
			friendCursor.moveToPosition(position);

			String who = friendCursor.getString(friendCursor
					.getColumnIndex("friendid"));
			selectedFriendName = friendCursor.getString(friendCursor
					.getColumnIndex("friendname"));
			selectedFriendId = who;

			friendButton.setText(selectedFriendName);
			toggleFriendsLayout();
		} catch (Exception ex) {
			String errorString = "Error: " + ex.getMessage();
			handler.post(new ToastRunnable(SharePVT.this, errorString));
		}
	}

	/*
	 * gestione del tasto indietro
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				if (friendsLayout.getVisibility() == View.VISIBLE) {
					toggleFriendsLayout();
				} else {
					return super.onKeyDown(keyCode, event);
				}
				return true;
			} catch (Exception ex) {
				return super.onKeyDown(keyCode, event);
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		switch (loader.getId()) {

		case 0:

			// swapCursor hands the new cursor to the adapter; closing it is left to the loader.
			friendsAdapter.swapCursor(data);
			break;

		default:

			break;

		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// Clears the adapter's cursor so it no longer refers to data the loader is about to
		// release.
		friendsAdapter.swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:

			/* finisce l'activity  */
			finish();
			break;

		default:
			break;
		}

		// Returns true for every item, including ones it does not handle.
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean("pendingPublishReauthorization",
				pendingReauthorization);
	}

}
