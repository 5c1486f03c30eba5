/*
 * Shows the current user's friends from the friends provider in a searchable, name-sorted list
 * over a background chosen from preferences. On API 14–20, touch and scroll handlers drive a
 * letter overlay that is added to the window manager. Touches in the right quarter of the screen
 * show it beside the finger, and each scroll sets its letter from the first visible row and
 * schedules hideRunnable 3 seconds later. indexEnabled gates the scroll updates; enableIndex is
 * the only place here that sets it, and onPause and onDestroy clear it. On destroy, a
 * FriendsSyncTask runs if the last sync is more than 14 days old.
 */
package app.prirorix.com;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.feed.FriendsSyncTask;
import app.fastpro.com.R;

public class FriendsList extends ActionBarActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Same columns as the tutorial's projection; each must be accepted by the provider's
     * checkProjection.
     */
    private static final String[] projection = new String[]{"_id", FriendsListContentProvider.FRIEND_ID, FriendsListContentProvider.FRIEND_NAME, FriendsListContentProvider.FRIEND_BDAY};
    WindowManager windowManager;
    WindowManager.LayoutParams overlayParams;
    boolean indexEnabled;
    RelativeLayout indexOverlay;
    FriendCursorAdapter adapter;
    private FriendsRefreshRunnable hideRunnable = new FriendsRefreshRunnable(this);
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    int nameColumn;
    protected ListView listView;
    private Cursor cursor;
    EditText searchField;
    /**
     * Vertical offset, in pixels, added to the touch y when placing the overlay label.
     */
    private int overlayOffset;
    private ImageView background2;
    /**
     * Letter shown at the previous scroll update; 0 until the first one.
     */
    private char lastLetter = 0;
    private Handler handler = new Handler();
    boolean pending = false;
    /**
     * Set by a scroll that changes the letter, cleared by hideIndex.
     */
    private boolean indexVisible;
    private TextView indexLabel;
    /**
     * x coordinate, in pixels, to the right of which a touch shows the overlay.
     */
    int indexThreshold;

    static void enableIndex(FriendsList list) {
        list.indexEnabled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 45 dp converted to pixels: at 320 dpi, 320 / 160 * 45 gives 90.
        overlayOffset = (int) (getResources().getDisplayMetrics().densityDpi / 160f * 45);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        setTitle("");
        if (Build.VERSION.SDK_INT >= 14) {
            FriendsListHolder holder = new FriendsListHolder(this);
            ActionBar bar = holder.friendsList.getActionBar();
            bar.setDisplayHomeAsUpEnabled(true);
            supportInvalidateOptionsMenu();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three quarters of the screen width. On a 1080-pixel-wide screen, 1080 - 270 leaves 810,
        // so only touches with x above 810 show the overlay.
        indexThreshold = displayMetrics.widthPixels;
        indexThreshold = indexThreshold - (indexThreshold / 4);
        setContentView(R.layout.friends_list);

        background2 = (ImageView) findViewById(R.id.background);
        listView = (ListView) findViewById(R.id.friends_list);
        listView.setFastScrollEnabled(true);

        SharedPreferences preferences = new StringPreferences(FriendsList.this, getSharedPreferences("ff", 0));
        BackgroundApplier loader = new BackgroundApplier();
        loader.applyBackground(imageLoader, background2, preferences);
        searchField = (EditText) findViewById(R.id.textSearch);
        searchField.addTextChangedListener(new FriendsSearchWatcher(this));
        String[] mFrom = new String[]{FriendsListContentProvider.FRIEND_ID, FriendsListContentProvider.FRIEND_NAME};
        int[] mTo = new int[]{R.id.who};

        // The stored "font" preference, default 1, is passed to the adapter.
        adapter = new FriendCursorAdapter(FriendsList.this, mFrom, mTo, preferences.getInt("font", 1), false);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FriendsItemClickListener(this));
        // The touch handler is attached only on API 14 through 20, and the scroll handler below
        // only under API 21, so on API 21+ nothing drives the letter overlay.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 21)
            listView.setOnTouchListener(this);

        loaderCallbacks = FriendsList.this;
        LoaderManager loadmanager = getSupportLoaderManager();

        try {
            // Loader id 1020 must match the case in onLoadFinished.
            loadmanager.initLoader(1020, null, loaderCallbacks);
        } catch (Exception ex) {
        }

        if (Build.VERSION.SDK_INT < 21)
            listView.setOnScrollListener(this);

        // Inflated with no parent and hidden. FriendsWindowRunnable is posted rather than run, so
        // it executes only after onCreate returns.
        indexOverlay = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.textviewindex, null);
        indexOverlay.setVisibility(View.INVISIBLE);
        indexLabel = (TextView) indexOverlay.findViewById(R.id.tv);
        handler.post(new FriendsWindowRunnable(this));


    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> loader = null;
        android.net.Uri baseUri;

        if (Utility.currentUserId != null) {

            String[] senderArg = new String[]{Utility.currentUserId};
            try {

                baseUri = FriendsListContentProvider.CONTENT_URI;

                loader = new CursorLoader(FriendsList.this, baseUri, projection, FriendsListContentProvider.USER_TOKEN + "=?", senderArg, FriendsListContentProvider.FRIEND_NAME + " ASC");

            } catch (Exception ex) {
            }
        }

        return loader;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.view_blank, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is removed only if it has a parent, i.e. it was actually added to the
        // window.
        if (indexOverlay != null && indexOverlay.getParent() != null)
            windowManager.removeView(indexOverlay);
        indexEnabled = false;
        SharedPreferences preferences = new StringPreferences(FriendsList.this, getSharedPreferences("ff", 0));
        Long now = System.currentTimeMillis();
        Long lastSync = preferences.getLong("deltafriends", 0);
        // 1440 minutes times 14 days times 60,000 ms is 1,209,600,000 ms. With the default of 0,
        // the first destroy always syncs; the timestamp is written as soon as the task starts,
        // whatever its outcome.
        if ((now - lastSync) > (1440L * 14 * 60 * 1000)) {

            Boolean deleteTable = false;
            new FriendsSyncTask().execute(FriendsList.this, deleteTable, null);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("deltafriends", now).commit();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        int loaderid = loader.getId();

        switch (loaderid) {

            case 1020:
                // The cursor is kept so onScroll can read names by position.
                this.cursor = cursor;
                nameColumn = this.cursor.getColumnIndex(FriendsListContentProvider.FRIEND_NAME);
                adapter.swapCursor(cursor);
                break;

            default:
                break;

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                break;
        }
        // Every item is reported as handled; only Home finishes with the dialog animations.
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        hideIndex();
        indexEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Starts as a space, which stays the letter when the first visible name is empty.
        char firstLetter = ' ';
        try {
            if (indexEnabled && cursor != null) {
                // Moves the loaded cursor to the first visible row; any exception in this block is
                // swallowed, leaving the overlay unchanged.
                cursor.moveToPosition(firstVisibleItem);

                String currentName = cursor.getString(nameColumn);
                if (!TextUtils.isEmpty(currentName)) firstLetter = currentName.charAt(0);

                if (!indexVisible && (firstLetter != lastLetter)) {
                    indexVisible = true;
                }

                indexLabel.setText(Character.valueOf(firstLetter).toString());
                // Each scroll event cancels the pending hide and reposts it, so hideRunnable runs
                // 3000 ms after the last scroll.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);
                lastLetter = firstLetter;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Passes the event to the activity's onTouchEvent; returning false below leaves the list
        // to handle the touch as usual.
        super.onTouchEvent(event);

        Integer y = (int) event.getY();
        Integer x = (int) event.getX();

        // With threshold 810 and offset 90, a touch at (900, 400) puts the label at y 490 and
        // shows the overlay, while a touch at x 500 hides it.
        if (x > indexThreshold) {
            indexLabel.setY(y + overlayOffset);
            indexOverlay.setVisibility(View.VISIBLE);
        } else
            indexOverlay.setVisibility(View.INVISIBLE);

        return false;

    }

    final void hideIndex() {
        // Acts only when indexVisible is set, which only onScroll does; an overlay shown by
        // onTouch alone does not set it.
        if (indexVisible) {
            indexVisible = false;
            indexOverlay.setVisibility(View.INVISIBLE);
        }
    }


}
