/*
 * Runs the first-start tutorial: a full-screen ViewPager of tutorial pages with a page indicator
 * and a next button. Meanwhile a CursorLoader feeds every stored friend, sorted by name, into a
 * FriendCursorAdapter on which friends can be selected. onCreate wires the pager, its listeners
 * and the loader, and onLoadFinished and onLoaderReset hand cursors to the adapter. When the
 * activity is destroyed, the selection is written as a favorites list in one batch insert, and a
 * FeedLoader is started for that list. The pager, adapter, preferences, search field and dialog
 * sit in static fields, so every instance shares them and they stay reachable after the activity
 * is gone.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.transition.AutoTransition;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.prirorix.com.adapter.ColorAnimationView;
import app.prirorix.com.feed.FeedLoader;
import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class FirstStart extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    SlidingPagerAdapter pagerAdapter;
    static ViewPager pager;
    Session.StatusCallback sessionCallback;
    /**
     * Columns requested by onCreateLoader; each must be one the friends provider's checkProjection
     * accepts, or its query throws IllegalArgumentException.
     */
    static final String[] projection = new String[]{"_id", FriendsListContentProvider.FRIEND_ID, FriendsListContentProvider.FRIEND_NAME, FriendsListContentProvider.FRIEND_BDAY};
    /**
     * Loader id matched in onLoadFinished; onCreate passes the literal 1020, which must stay equal
     * to this value or loaded cursors are ignored.
     */
    static final int LOADER_ID = 1020;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    /**
     * Image base URL, rebuilt in each onCreate from UILApplication.maxScreenSize.
     */
    static String imageBaseUrl;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    static FriendCursorAdapter adapter;
    static EditText searchText;
    int nameColumnIndex;
    Button nextButton;
    boolean dismissed = false;
    boolean active = false;
    static SharedPreferences prefs;
    static Dialog dialog;

    /**
     * Marks the activity dismissed, then finishes it with the dialog animations;
     * overridePendingTransition must come after finish to apply to this close.
     */
    static void finishTutorial(FirstStart start) {
        if (!start.dismissed) {
            start.dismissed = true;
        }
        start.finish();
        start.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
    }

    static void onSessionStateChange(Session session, SessionState state) {
        if (session == Session.getActiveSession() && !state.isOpened()) {
            state.isClosed();
        }
    }

    static void startUpdateInfo() {
    }

    /**
     * Back first jumps to page index 4, so from page 1 one press shows page 4. Only a press while
     * already on page 4 leaves: with the window exit transition on API 21+, or with the dialog
     * animations below it.
     */
    @Override
    public void onBackPressed() {

        if (pager.getCurrentItem() != 4)
            pager.setCurrentItem(4);
        else if (Build.VERSION.SDK_INT >= 21)
            finishAfterTransition();
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and the AutoTransition enter and exit transitions are set on the window
        // before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setExitTransition(new AutoTransition());
            getWindow().setEnterTransition(new AutoTransition());
        }
        setContentView(R.layout.firststart);
        // Loading, empty-URI and failure images are all transparent, so a missing picture leaves a
        // blank space. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per
        // pixel) and faded in over 2000 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(2000))
                .build();
        pagerAdapter = new SlidingPagerAdapter(getSupportFragmentManager());
        final String[] mFrom = new String[]{FriendsListContentProvider.FRIEND_ID, FriendsListContentProvider.FRIEND_NAME};
        final int[] mTo = new int[]{R.id.who};
        // The "ff" preferences wrapped in StringPreferences; held statically and read just below
        // for the saved user id.
        prefs = new StringPreferences(FirstStart.this, getSharedPreferences("ff", 0));
        loaderCallbacks = FirstStart.this;
        LoaderManager loadmanager = getSupportLoaderManager();
        // Starts or reconnects loader 1020; any exception is swallowed, and the adapter then
        // simply gets no cursor.
        try {
            loadmanager.initLoader(1020, null, loaderCallbacks);
        } catch (Exception e) {
        }
        // The user id comes from memory, then from the "id" preference. Only when both are absent
        // is a "me" request sent on the active session, with UserInfoCallback handling its result.
        if (Utility.currentUserId == null) {

            if (prefs.getString("id", null) != null)
                Utility.currentUserId = prefs.getString("id", null);
            else
                Request.newMeRequest(Session.getActiveSession(), new UserInfoCallback(FirstStart.this)).executeAsync();
        }
        adapter = new FriendCursorAdapter(FirstStart.this, mFrom, mTo, 0, true);
        imageBaseUrl = "http://ir0.mobify.com/" + UILApplication.maxScreenSize.toString() + "/2048/";

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        dialog = new Dialog(this, R.style.Performance);
        nextButton = (Button) findViewById(R.id.buttonNext);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new NextButtonListener(this));
        sessionCallback = new SessionStatusCallback(this);

        // Page-change handling depends on API level and layout. On API 11+ with a
        // ColorAnimationView present, that view follows the pager and reports pages to
        // TutorialPageListener. Otherwise TutorialPageObserver (API 11+) or TutorialPageTracker
        // (older) listens on the pager directly.
        if (Build.VERSION.SDK_INT >= 11) {
            ColorAnimationView helper = (ColorAnimationView) findViewById(R.id.ColorAnimationView);

            if (helper != null) {
                helper.attachViewPager(pager);
                helper.setPageListener(new TutorialPageListener(this));
            } else
                pager.setOnPageChangeListener(new TutorialPageObserver(this));
        } else
            pager.setOnPageChangeListener(new TutorialPageTracker(this));

        // The indicator is bound after the pager listeners are set; it passes page changes to
        // TutorialPageMonitor through its own setOnPageChangeListener.
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new TutorialPageMonitor(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        try {
            loader = new CursorLoader(FirstStart.this, FriendsListContentProvider.CONTENT_URI, projection, null, null, FriendsListContentProvider.FRIEND_NAME + " ASC");
        } catch (Exception e) {
        }
        return loader;
    }

    /**
     * Saves the tutorial's friend selection as a favorites list, then starts a FeedLoader for it.
     * The list id is Utility.currentUserId plus "fav"; if the id is null, string concatenation
     * gives "nullfav".
     */
    @Override
    public void onDestroy() {

        String fav;

        // The localized favorites title falls back to the literal "Favorites" if the resource
        // lookup throws.
        try {
            fav = getString(R.string.favorites);
        } catch (Exception e) {
            fav = "Favorites";
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // Root row of the list (root 1, usercreated 0). It carries the title as both name and
        // member name, an empty member uid and the loved.png asset icon.
        ops.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri)
                .withValue("listid", Utility.currentUserId + "fav")
                .withValue("name", fav)
                .withValue("membername", fav)
                .withValue("memberuid", "")
                .withValue("root", 1)
                .withValue("ownerid", Utility.currentUserId)
                .withValue("icon", "assets://loved.png")
                .withValue("usercreated", 0)
                .withYieldAllowed(true)
                .build());

        try {
            // One member row per selected friend id (root 0, usercreated 1): the key becomes
            // memberuid and its stored string the display name. Two selected friends, for example,
            // give a batch of three inserts.
            if (adapter != null && adapter.selectedIds.size() > 0)
                for (String s : adapter.selectedIds.keySet()) {
                    ops.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri)
                            .withValue("listid", Utility.currentUserId + "fav")
                            .withValue("name", adapter.selectedIds.getString(s))
                            .withValue("membername", adapter.selectedIds.getString(s))
                            .withValue("memberuid", s)
                            .withValue("root", 0)
                            .withValue("ownerid", Utility.currentUserId)
                            .withValue("usercreated", 1)
                            .withYieldAllowed(true)
                            .build());
                }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            // All rows go to the lists provider in a single applyBatch call. RemoteException and
            // other exceptions are printed, OperationApplicationException is dropped silently, and
            // destruction continues either way.
            getContentResolver().applyBatch("app.fastpro.com.LISTS.contentprovider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException durr) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 11+ the FeedLoader runs on the shared thread pool, not the default serial
        // executor, so it does not queue behind other AsyncTasks. It receives this activity and
        // the favorites list id.
        FeedLoader feedLoader = new FeedLoader();
        if (Build.VERSION.SDK_INT >= 11)
            feedLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FirstStart.this, Utility.currentUserId + "fav");
        else
            feedLoader.execute(FirstStart.this, Utility.currentUserId + "fav");
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        int loaderid = loader.getId();
        Cursor newCursor = cursor;

        switch (loaderid) {

            case LOADER_ID:
                // The name column index is cached before the cursor is handed over; the loader
                // keeps owning the cursor, and swapCursor does not close the one it replaces.
                nameColumnIndex = newCursor.getColumnIndex(FriendsListContentProvider.FRIEND_NAME);
                adapter.swapCursor(newCursor);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the old cursor.
        adapter.swapCursor(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The session callback is registered only between onResume and onPause, so this activity
        // gets no state changes while paused.
        if (Session.getActiveSession() != null)
            Session.getActiveSession().removeCallback(sessionCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Session.getActiveSession() != null)
            Session.getActiveSession().addCallback(sessionCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The active session is stored in the outgoing bundle before the superclass saves view
        // state.
        Session.saveSession(Session.getActiveSession(), outState);
        super.onSaveInstanceState(outState);
    }
}
