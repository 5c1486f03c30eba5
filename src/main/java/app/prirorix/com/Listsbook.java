/*
 * Shows the news feed of one list in an activity with a sliding menu, using a cursor loader with
 * id 22 that queries the news content provider for rows whose token equals the current list id,
 * newest first. The list id comes from the launching intent and changes when a spinner entry is
 * picked. Each change restarts the loader while a FeedLoader task fetches fresh posts, and every
 * refresh path shows the swipe spinner and starts refreshTimer. Loaded cursors go to the static
 * newsAdapter and to the cursor field, which the context menu checks before it reads itemCursor to
 * open, share or like a post.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import app.prirorix.com.adapter.ListSpinnerAdapter;
import app.prirorix.com.controller.FabScrollListener;
import app.prirorix.com.feed.FeedLoader;
import app.prirorix.com.feed.LikeCountUpdateTask;
import app.prirorix.com.model.Tag;
import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class Listsbook extends ActionBarActivityFragmentSliding
    implements
    android.support.v4.app.LoaderManager.LoaderCallbacks, android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,  
    AdapterView.OnItemSelectedListener  {

  /**
   * Columns read from the news provider; the numbers give each column's position in the
   * projection, so reordering this array shifts any index-based reads of the cursor.
   */
  private static final String[] NEWS_PROJECTION = new String[] {
      "_id" /* 0 */, "commentsjson" /* 1 */, "ptime" /* 2 */,
      "desc" /* 3 */, "name" /* 4 */, "fromid" /* 5 */,
      "fromname" /* 6 */, "likes" /* 7 */, "link" /* 8 */,
      "comments" /* 9 */, "originalpic" /* 10 */, "pic" /* 11 */,
      "shares" /* 12 */, "text" /* 13 */, "timedelta" /* 14 */,
      "medialenght" /* 15 */, "mediasjson" /* 16 */
  };

  /**
   * Columns for list rows: id, icon, name and the list id.
   */
  static final String[] LIST_PROJECTION = new String[] {
      "_id" /* 0 */, "icon" /* 1 */, "name" /* 2 */, "listid" /* 3 */
  };

  private Handler   handler;
  Session.StatusCallback sessionCallback;
  private ImageView backgroundView;

  String listId;
  Integer listPosition;
  String listName;
  private String listIcon;
  private int layoutStyle;
  int fontStyle2;

  private Fragment          menuFragment;

  int screenHeight;
  int screenWidth;

  SlidingMenu  slidingMenu;
  
  ListView listView;

  ImageView menuButton;
  ImageView refreshButton;
  ImageView arrowView;

  /**
   * Handler built around this activity, so messages posted to it can reach the activity's fields.
   */
  public Handler uiHandler = new ListsbookHandler(this);
  
  public String getListId() {
    return listId;
  }

  public String getListName() {
    // Returns an empty string instead of null, because listName stays null when the intent carries
    // no "namelist" extra.
    return listName == null ? "" : listName;
  }

  public String getListIcon() {
    return listIcon;
  }

  // Restarts the news loader for the current list and fetches the feed again
  static void reloadList(Listsbook listsbook) {
    // The bundle carries only "idlist", the key that onCreateLoader reads back to build its token
    // filter.
    Bundle bundle = new Bundle();
    bundle.putString("idlist", listsbook.listId);
    listsbook.loaderManager.restartLoader(22, bundle, listsbook.loaderCallbacks);
    listsbook.swipeRefresh.setRefreshing(true);
    listsbook.refreshTimer.start();
    // From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool executor
    // lets this fetch run beside other AsyncTasks such as ListsbookLoadTask.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      FeedLoader loadFeed = new FeedLoader();
      loadFeed.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
          listsbook, listsbook.listId);
    } else {
      FeedLoader loadFeed = new FeedLoader();
      loadFeed.execute(listsbook, listsbook.listId);
    }
  }

  static void onSessionStateChange(Session session, SessionState state) {
    if (session == Session.getActiveSession() && !state.isOpened()) {
      state.isClosed();
    }
  }
  
  SharedPreferences preferences3;
  
  FabScrollListener scrollListener;
  SwipeRefreshLayout swipeRefresh;

  Spinner listSpinner;

  android.support.v4.app.LoaderManager loaderManager;

  android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

  Cursor itemCursor;
  ListSpinnerAdapter listAdapter;
  /**
   * Spinner entries; onItemSelected indexes this list by the spinner position, so it must keep the
   * same order as the spinner adapter.
   */
  List<Tag> items= new ArrayList<Tag>();
  /**
   * Latest cursor delivered for loader 22; the context menu returns to the default handling while
   * this is null or closed.
   */
  Cursor cursor;

  CountDownTimer refreshTimer;
 
  boolean isLoading = false;
  
  ProgressDialog progressDialog;

  @Override
  public void onRefresh() {
    // Spinner and timer are started together, as in reloadList and onItemSelected; this path also
    // resets the action bar through themeHelper.
    swipeRefresh.setRefreshing(true);
    refreshTimer.start();
    themeHelper.setupActionBar();
    FeedLoader loadFeed = new FeedLoader();
    loadFeed.execute(this,listId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 0 goes to the older Facebook authorize callback, and every other code goes to
    // the active Session.
    switch (requestCode) {
    case 0:
      Utility.facebook.authorizeCallback(requestCode, resultCode, data);
      break;
    default:
      Session.getActiveSession().onActivityResult(this, requestCode,
          resultCode, data);
      break;
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    if (cursor == null || cursor.isClosed())
      return super.onContextItemSelected(item);
    switch (item.getItemId()) {
    case R.id.openlink: {
      try {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // All three actions read their columns by name from itemCursor; any exception while
        // reading or launching shows the "no link" toast.
        String openlink = itemCursor.getString(itemCursor
            .getColumnIndex("link"));
        // An empty or null link shows a toast at the top right instead of opening a chooser, and
        // the toast is skipped while the activity is finishing.
        if (openlink != null && openlink.length() > 0) {
          sendIntent.setData(Uri.parse(openlink));
          Intent chooser = Intent.createChooser(sendIntent,
              getString(R.string.openlink));
          startActivity(chooser);
        } else {
          Toast toast = Toast.makeText(Listsbook.this,
              getString(R.string.nolink), Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
          if (!isFinishing())
            toast.show();
        }
      } catch (Exception e2) {
        Toast toast = Toast.makeText(Listsbook.this, getString(R.string.nolink),
            Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
        if (!isFinishing())
          toast.show();
      }
      return true;
    }
    case R.id.share: {
      try {
        String descx = itemCursor.getString(itemCursor
            .getColumnIndex("desc"));
        String textx = itemCursor.getString(itemCursor
            .getColumnIndex("text"));
        final String linkx = itemCursor.getString(itemCursor
            .getColumnIndex("link"));
        final String picture = itemCursor.getString(itemCursor
            .getColumnIndex("pic"));
        if (descx == null)
          descx = "";
        // Share text is the description, plus a space and the post text when that text is longer
        // than two characters: desc null and text "Hello" gives " Hello", while text "ok" is
        // dropped.
        String shareValue = descx;
        if (textx != null && textx.length() > 2)
          shareValue = shareValue + " " + textx;
        Intent intent = new Intent(this, ShareText.class);
        intent.putExtra("share", shareValue);
        try {
          // Picture and link extras are added only when present, so ShareText sees missing keys
          // instead of null values.
          if (picture != null)
            intent.putExtra("picture", picture);
          if (linkx != null)
            intent.putExtra("link", linkx);
        } catch (Exception e7) {
        }
        startActivity(intent);
        overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
      } catch (Exception ex) {
      }
      return true;
    }
    case R.id.like: {
      try {
        final String like_id = itemCursor.getString(cursor
            .getColumnIndex("_id"));
        // The part after '#' becomes the id sent to the like task: "abc#123" gives "123". A '#' at
        // position 0 or no '#' at all keeps the whole id.
        int indexz = like_id.indexOf('#');
        String a_id = like_id;
        if (indexz > 0) {
          a_id = like_id.substring(indexz + 1);
        }
        // The stored row keeps the whole id, "listid#postid".
        String post_id = like_id;
        final String filterPostList[] = new String[] { post_id };
        // The likes column is stored as text and parsed here; a non-numeric value throws and the
        // catch leaves the like action with no effect.
        final Integer likes = Integer.valueOf(itemCursor.getString(cursor
            .getColumnIndex("likes")));
        LikeCountUpdateTask likeTask = new LikeCountUpdateTask();
        likeTask.execute(a_id, progressDialog, filterPostList, likes, this);
      } catch (Exception e) {
      }
      return true;
    }
    default:
      return super.onContextItemSelected(item);
    }
  }

  /**
   * Static, so each onCreate replaces the single adapter held by the class.
   */
  static NewsCursorAdapter newsAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    Bundle extras2 = getIntent().getExtras();
    // Every extra is null when the intent has none; the same extras bundle is later handed to
    // initLoader.
    listId = extras2 != null ? extras2.getString("idlist") : null;
    listPosition = extras2 != null ? extras2.getInt("positionlist") : null;
    listName = extras2 != null ? extras2.getString("namelist") : null;
    listIcon = extras2 != null ? extras2.getString("iconlist") : null;

    // The behind view must be set before the sliding menu is configured and before setContentView.
    setBehindContentView(R.layout.menu_frame);

    slidingMenu = getSlidingMenu();
    slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
    slidingMenu
        .setBehindOffsetRes(R.dimen.slidingmenu_offset);
    slidingMenu.setFadeDegree(0.35f);

    slidingMenu.setMode(0);

    slidingMenu.setTouchModeAbove(1);

    // set the Behind View Fragment
    if (savedInstanceState == null) {
      android.support.v4.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
      menuFragment = new ListEditorFragment();
      t.replace(R.id.menu_frame, menuFragment);
      t.commit();
    } else {
      menuFragment = (ListEditorFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
    }

    setContentView(R.layout.listsmain);
    
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(R.color.barra1,
        R.color.barra2, R.color.barra3, R.color.barra4);
    // Starts in the refreshing state until the first load; the spinner is set again further down
    // after the session check.
    swipeRefresh.setRefreshing(true);

    refreshTimer = new RefreshTimer(this);
    refreshTimer.start();

    setTitle("");
    sessionCallback = new ListsbookSessionCallback(this);

    preferences3 = new StringPreferences(this, getSharedPreferences("ff",Context.MODE_PRIVATE));

    handler = new Handler();
    backgroundView = (ImageView) findViewById(R.id.background);

    refreshButton = (ImageView) findViewById(R.id.refresh);
    menuButton = (ImageView) findViewById(R.id.menusx);
    refreshButton.setOnClickListener(new ListsbookRefreshClickListener(this));
    menuButton.setOnClickListener(new ListsbookMenuClickListener(this));

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;

    listView = (ListView) findViewById(R.id.listView1);
    listView.setFastScrollEnabled(true);
    listView.setSmoothScrollbarEnabled(true);
    registerForContextMenu(listView);

    listView.setOnItemLongClickListener(new ListsbookItemLongClickListener(this));

    LinearLayout listEmpty = null;
    LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The empty view is added to the content root because setEmptyView only toggles its visibility
    // and it is shown only when attached to the window.
    listEmpty = (LinearLayout) inflater1.inflate(
        R.layout.emptylist, null, false);
    listView.setEmptyView(listEmpty);

    (((ViewGroup) this.findViewById(android.R.id.content)))
        .addView(listEmpty);

    arrowView = (ImageView) findViewById(R.id.imageViewArrow);

    // FabScrollListener wraps the image loader's pause listener, which keeps loading during normal
    // scrolls and pauses during flings, and it drives arrowView.
    scrollListener = new FabScrollListener(arrowView,
        new PauseOnScrollListener(imageLoader, false, true), 15.0f);

    listView.setOnScrollListener(scrollListener);
    listSpinner = (Spinner) findViewById(R.id.spinnerlists);

    ListsbookLoadTask loadTask = new ListsbookLoadTask(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    else
      loadTask.execute();

    arrowView.setOnClickListener(new ListsbookScrollToTopClickListener(this));

    listView.setOnItemClickListener(new ListsbookItemClickListener(this));

    int[] to = new int[] { R.id.who };

    // Preference defaults: background 5, font 1, layout 0; with those defaults the adapter uses
    // news_listitem_black.
    int background = preferences3.getInt("background", 5);

    fontStyle2 = preferences3.getInt("font", 1);
    layoutStyle = preferences3.getInt("layout", 0);

    // Font 0 picks the plain layouts and any other font picks the black ones; layout 0 is the
    // standard row, 1 the image row and any other value the text row. For example, font 1 with
    // layout 2 gives news_listitem_black_textlayout.
    if (fontStyle2 == 0) {
      if (layoutStyle == 0)
        newsAdapter = new NewsCursorAdapter(this,
            R.layout.news_listitem, true);
      else if (layoutStyle == 1)
        newsAdapter = new NewsCursorAdapter(this,
            R.layout.news_listitem_imagelayout, true);
      else
        newsAdapter = new NewsCursorAdapter(this,
            R.layout.news_listitem_textlayout, true);

    } else {
      if (layoutStyle == 0)
        newsAdapter = new NewsCursorAdapter(this,
            R.layout.news_listitem_black, true);
      else if (layoutStyle == 1)
        newsAdapter = new NewsCursorAdapter(this,
            R.layout.news_listitem_black_imagelayout, true);
      else
        newsAdapter = new NewsCursorAdapter(this,
            R.layout.news_listitem_black_textlayout, true);
    }
    listView.setAdapter(newsAdapter);

    loaderCallbacks = this;

    loaderManager = getSupportLoaderManager();
    try {
      // Uses the intent extras as loader args, so onCreateLoader takes the initial list id from
      // "idlist"; any exception here is swallowed and the list stays empty.
      loaderManager.initLoader(22, extras2, loaderCallbacks);
    } catch (Exception e) {
    }
    Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
    
    // Without an active Facebook session the activity finishes and opens Splashbook, clearing the
    // activities above it; otherwise the saved background is applied.
    if (Session.getActiveSession() == null) {
      finish();
      Intent intent2 = new Intent(this, Splashbook.class);
      intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent2);
    } else {
      BackgroundApplier bgApplier = new BackgroundApplier();
      bgApplier.applyBackground(imageLoader, backgroundView, preferences3);
    }

    swipeRefresh.setRefreshing(true);
    // The action bar is tinted with the saved colour only on Ice Cream Sandwich or newer and only
    // when the background preference is above 5. setBackground needs Jelly Bean, so older versions
    // use setBackgroundColor.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
        && background > 5) {

      View includedLayout = this.findViewById(R.id.actionbar);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        includedLayout
            .setBackground(new ColorDrawable(preferences3.getInt("bkgcolor", Color.WHITE)));
      else
        includedLayout.setBackgroundColor(preferences3.getInt("bkgcolor", Color.WHITE));

      // With font 0 the menu and refresh icons switch to their white drawables.
      if (fontStyle2 == 0) {
        menuButton.setImageResource(R.drawable.dexpand_white);
        refreshButton.setImageResource(R.drawable.ic_action_refresh_white);

      }

    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.context_menu, menu);
  }

  @Override
  public android.support.v4.content.Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
    android.support.v4.content.CursorLoader al = null;
    try {
      // Updates listId from the loader args, so the activity's current list always follows the
      // most recent loader request.
      listId = bundle != null ? bundle.getString("idlist") : null;
      listPosition = bundle != null ? bundle.getInt("positionlist") : null;

      String[] selectionArgs = { listId };

      // Selects news rows whose token equals the list id, ordered by ptime descending so the
      // newest posts come first; on an exception this returns null.
      al = new android.support.v4.content.CursorLoader(this, newsContentProvider.NEWS_URI,
          NEWS_PROJECTION, "token=?", selectionArgs,
          "ptime DESC");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return al;
  }

  @Override
  public void onItemSelected(AdapterView<?> spinner, View view, int position,
      long id) {
    Bundle bundle = new Bundle();

    // Tag fields map as value to list name, label to list id and kind to icon.
    Tag lc = (Tag) items.get(position);
    listName = lc.value;
    listId = lc.label;
    listIcon = lc.kind;
    bundle.putString("idlist", listId);

    loaderManager.restartLoader(22, bundle, loaderCallbacks);

    ((ListEditorFragment)menuFragment).refresh();
    swipeRefresh.setRefreshing(true);
    refreshTimer.start();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      FeedLoader loadFeed = new FeedLoader();
      loadFeed.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
          this, listId);
    } else {
      FeedLoader loadFeed = new FeedLoader();
      loadFeed.execute(this,listId);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public void onLoadFinished(android.support.v4.content.Loader al, Object objecto) {
    android.support.v4.content.Loader loader = (android.support.v4.content.Loader) al;
    Cursor cursor = (Cursor) objecto;

    switch (loader.getId()) {
    case 22:
      // changeCursor closes the previous cursor, and the new one is also kept in this.cursor for
      // the context menu guard.
      newsAdapter.changeCursor(cursor);
      Integer unreadnr = Integer.valueOf(-1);
      this.cursor = cursor;

      if (unreadnr.intValue() != -1) {
        int countt = this.cursor.getCount();
        int unreadnrnews = countt - unreadnr.intValue();
        if (unreadnrnews > 0) {
          Integer unreadnr2 = Integer.valueOf(unreadnrnews);
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader loader) {
    // swapCursor(null) detaches the cursor without closing it, because the loader owns and closes
    // its own cursor.
    newsAdapter.swapCursor(null);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The session callback is registered only while the activity is in the foreground: it is added
    // in onResume and removed here.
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
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // The Facebook session is written into the bundle before the superclass saves the rest of the
    // state.
    Session.saveSession(Session.getActiveSession(), savedInstanceState);
    super.onSaveInstanceState(savedInstanceState);
  }
}
