/*
 * Runs the main screen: a sliding menu with a left and a right panel, a tab pager holding a news
 * list and a favourites list, and a web view of the mobile site. Both lists read rows from a
 * content provider through two cursor loaders, ids 2 and 3, which are keyed by the current user
 * id; onLoadFinished swaps each fresh cursor into its adapter. Pull-to-refresh, scrolling to the
 * list end and resume all start PostSyncTask, each with its own mode number. applyPreferences
 * turns stored settings into the web view's base URL, user agent, proxy and image blocking.
 * onResume reapplies those settings and restarts through the splash screen when display settings
 * have changed. Public static fields set in onCreate and onResume are visible to every class in
 * the process.
 */
package app.prirorix.com;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.prirorix.com.controller.FabScrollListener;
import app.prirorix.com.feed.FeedLoader;
import app.prirorix.com.feed.FriendsSyncTask;
import app.prirorix.com.feed.LikeCountUpdateTask;
import app.prirorix.com.feed.PostSyncTask;
import app.prirorix.com.model.Post;
import app.prirorix.com.recycler.ViewRecycler;
import app.prirorix.com.webview.ChromeEventListener;
import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.PageListener;
import app.prirorix.com.webview.TorHelper;
import app.prirorix.com.webview.WebViewFullscreenHelper;
import app.prirorix.com.webview.WebViewProxyUtil;
import app.fastpro.com.R;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Hackbook extends ActionBarActivityFragmentSliding implements
		android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>, android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener, PageListener,
		ChromeEventListener, com.slidingmenu.lib.SlidingMenu.OnOpenListener {

	/**
	 * Replaced by an empty list on every onCreate, so the list visible process-wide belongs to the
	 * activity created last.
	 */
	public static List<Post> feedItems;
	ProgressDialog progressDialog;
	/**
	 * Root URL of the web view. setMobileSite rewrites it, onCreate uses it as the prefix of share
	 * links, and onResume compares it before and after applyPreferences to decide whether to
	 * reload.
	 */
	private String baseUrl = "https://m.facebook.com";
	ImageView menuLeftImage, menuRightImage;
	Cursor currentCursor, newsCursor;
	private String languageCode;
	private ListsFragment menuFragmentTwo;
	FacebookMenuFragment menuFragment;
	private boolean paused;
	public static int lastSelectedIndex = -1;
	private WebViewFullscreenHelper videoChromeClient;
	SlidingMenu slidingMenu;
	NewsCursorAdapter newsAdapter, favAdapter;
	LinearLayout webContainer;
	private ImageView backgroundImage;
	/**
	 * Reread from the "performance" preference in both onCreate and onResume.
	 */
	public static boolean performanceMode = false;
	android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
	ImageView arrowImage, arrowFavImage, arrowPhotoImage;
	private int backgroundIndex;
	/**
	 * Chooses the item layout family: 0 picks the plain layouts, any other value the "black" ones.
	 * A value other than 1 also switches the menu icons and tab text to white.
	 */
	public static int fontSize;
	/**
	 * 0 picks the standard item layout, 1 the image layout, and any other value the text layout,
	 * for both the news and the favourites adapters.
	 */
	public static int layoutMode;
	public static int storiesBackgroundColor;

	/**
	 * Projection shared by both loaders. "ptime" is the sort column, and its index is kept in
	 * timeColumnIndex for paging.
	 */
	final static String[] newsColumns = { "_id", "commentsjson", "ptime",
			"desc", "name", "fromid", "fromname", "likes", "link", "comments",
			"originalpic", "pic", "shares", "text", "timedelta", "mediasjson",
			"medialenght" };

	boolean loadingFlag;
	int screenHeight, screenWidth;
	/**
	 * Both are boxed flags set to true in onCreate and cleared by the first news cursor in
	 * onLoadFinished. Until then onScroll starts no paging.
	 */
	private Boolean initialLoad;
	private Boolean moreLoadPending;
	/**
	 * Set by onLoadFinished when a new cursor brings extra rows that did not come from a
	 * pull-to-refresh.
	 */
	boolean hasNewItems;
	android.support.v4.app.LoaderManager loaderManager;
	ListView newsList, favsList;
	private SharedPreferences preferences2 = null;
	SharedPreferences defaultPrefs;
	SharedPreferences appPrefs;
	/**
	 * Index of "ptime" in the news cursor. It is set in onLoadFinished and read by onScroll to get
	 * the time of the first visible row.
	 */
	int timeColumnIndex;
	/**
	 * Set by onCreateLoader: true when no user id exists and the loader returned null.
	 */
	boolean noAccount;
	static final List<String> sessionPermissions = Arrays.asList(
			"publish_actions", "user_managed_groups", "publish_pages",
			"manage_pages");
	static final List<String> pagePermissions = Arrays
			.asList("publish_pages");
	static final List<String> actionPermissions = Arrays
			.asList("publish_actions");
	FabScrollListener scrollController;
	SwipeRefreshLayout newsRefresh, favRefresh;
	/**
	 * Together with refreshing, decides in onLoadFinished whether added rows count as new items;
	 * onRefresh sets refreshing true and this flag false so that its own results are not flagged.
	 */
	private boolean skipNextLoad;
	private boolean refreshing;
	/**
	 * 0 at start; onOpen sets 1 when the right panel opened and 2 when the left one did.
	 */
	int arrowState;
	/**
	 * Passed to PauseOnScrollListener in onCreate as its second pause flag.
	 */
	boolean keepAliveFlag;
	ViewPager pager;
	private HackbookPagerAdapter pageChangeListener;
	PagerSlidingTabStrip tabStrip;
	/**
	 * Marks a connection dialog that was held back while connectionPending was true; onResume
	 * clears it and shows the dialog.
	 */
	boolean networkDialogPending;
	boolean firstRun = false;
	String lastClickedUrl = null;
	Integer refreshCount = 0;
	/**
	 * While true, showConnectionDialog and onCreate show no dialog and set networkDialogPending
	 * instead.
	 */
	boolean connectionPending = false;
	Session.StatusCallback sessionCallback;

	public Handler uiHandler;
	/**
	 * Last first-visible position handled by onScroll, so the paging check runs once per position
	 * change and not on every scroll callback.
	 */
	Integer lastFirstVisible = -1;
	/**
	 * Counts news cursor deliveries up to 2; from the third delivery on, onLoadFinished also
	 * starts ListPositionTask.
	 */
	Integer loadCount = 0;
	String pendingText = "";
	/**
	 * Built with the activity instance; onCreate copies it into uiHandler.
	 */
	public Handler uiHandlerInstance = new MainHandler(this);

	/**
	 * Also used by the notification receivers, whose context is not an activity, which is why the
	 * intent needs FLAG_ACTIVITY_NEW_TASK.
	 */
	static void openWebActivity(Context context, String url) {
		Intent intent = new Intent(context, FacebookWVactivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		intent.putExtra("nomargins", false);
		context.startActivity(intent);
	}

	/**
	 * Rotates a menu icon with an overshoot over 500 ms. Opening (upt false) turns it from 0 to
	 * 180 degrees and closing turns it from 90 back to 0. Each frame goes to
	 * ToggleIconAnimationListener along with the direction. It only runs on API levels above 11.
	 */
	private void animateArrow(View ba, boolean upt) {
		if (android.os.Build.VERSION.SDK_INT > 11) {
			final View ba2 = ba;
			final boolean dirup = upt;

			ObjectAnimator iconAnimator;
			if (!upt) {
				iconAnimator = ObjectAnimator.ofFloat(ba2, "rotation", 0f,
						180.0f);
			} else {
				iconAnimator = ObjectAnimator.ofFloat(ba2, "rotation", 90.0f,
						0.0f);
			}
			iconAnimator.setDuration(500);
			AnimatorSet set = new AnimatorSet();
			set.setInterpolator(new OvershootInterpolator());
			set.play(iconAnimator);
			iconAnimator
					.addUpdateListener(new ToggleIconAnimationListener(this, dirup,
						ba2));

			set.start();
		}

	}

	/**
	 * Static entry point that lets helper classes run the closing rotation on this activity's
	 * icon.
	 */
	static void animateArrowBack(Hackbook hackbook, View view) {
		hackbook.animateArrow(view, true);
	}

	/**
	 * On API 21 and above it sets an explode exit transition and starts with a scene-transition
	 * bundle; older versions start normally with push-left animations.
	 */
	static void openWebActivityAnimated(Hackbook hackbook, String url) {
		Intent intent = new Intent(hackbook, FacebookWVactivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		intent.putExtra("nomargins", false);
		if (Build.VERSION.SDK_INT >= 21) {
			hackbook.getWindow().setExitTransition(new Explode());
			hackbook.startActivity(intent, ActivityOptions
					.makeSceneTransitionAnimation(hackbook).toBundle());
		} else {
			hackbook.startActivity(intent);
			hackbook.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	static void onSessionStateChange(Session session, SessionState state) {
		if (session == Session.getActiveSession() && !state.isOpened()) {
			state.isClosed();
		}
	}

	/**
	 * Records which panel opened and rotates that panel's icon. The secondary check picks the
	 * right panel, and any other open state is treated as the left one.
	 */
	@Override
	public final void onOpen() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			if (slidingMenu.isSecondaryMenuShowing()) {
				animateArrow(menuRightImage, false);
				arrowState = 1;

			} else {
				animateArrow(menuLeftImage, false);
				arrowState = 2;

			}

		}

	}



	@Override
	public final void onPageLoadStarted() {

	}

	@Override
	public final void onPageLoadFinished() {

	}

	/**
	 * Clears the field so that showCheckinDialog creates a fresh dialog next time.
	 */
	@Override
	public final void dismissCheckinDialog() {
		if (checkinDialog != null && checkinDialog.isShowing()) {
			checkinDialog.dismiss();
			checkinDialog = null;

		}

	}

	/**
	 * Pull-to-refresh starts a mode 1 PostSyncTask for the current user. Setting refreshing and
	 * clearing skipNextLoad makes onLoadFinished treat the rows that arrive next as the refresh
	 * result and not raise hasNewItems.
	 */
	@Override
	public final void onRefresh() {

		newsRefresh.post(new ExpandListDelayedRunnable(this));
		skipNextLoad = false;
		refreshing = true;

		PostSyncTask postSyncTask = new PostSyncTask();

		// From API 11 on, execute() runs tasks one at a time, so the pool executor lets this sync
		// run alongside the other tasks the activity starts.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			postSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, 1, Utility.currentUserId);
		} else {
			postSyncTask.execute(this, 1, Utility.currentUserId);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Reached through the PauseOnScrollListener wrapped by scrollController, which forwards scroll
	 * events to this activity.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int totScroll = 0;
		boolean enable = false;

		if (newsList != null && newsList.getChildCount() != 0) {
			totScroll = newsList.getChildAt(0).getTop();
		}

		// Refresh is enabled only while the first child's top is at or below the list's top edge,
		// or when the list is empty, so a pull mid-list scrolls instead of refreshing.
		enable = totScroll >= 0;
		newsRefresh.setEnabled(enable);

		// Lists with fewer than 10 rows never page.
		if (!initialLoad && lastFirstVisible != firstVisibleItem) {
			lastFirstVisible = firstVisibleItem;
			if (totalItemCount >= 10) {

				int loadMore;
				if (moreLoadPending) {

					// Example: with 30 rows, 5 visible and no load pending, loadMore is 30, and
					// paging starts when firstVisibleItem reaches 25.
					loadMore = totalItemCount - 1;

				} else {

					loadMore = totalItemCount;

				}

				// the last item is visible: load older posts
				boolean xx = false;
				if (loadMore > 0
						&& (loadMore - visibleItemCount == firstVisibleItem)) {
					xx = true;
				}

				if (!moreLoadPending && xx) {

					newsRefresh.post(new ResetProgressRunnable(this));

					try {
						// Set before the task starts so that later scroll events start no second
						// load; onLoadFinished clears it when the next news cursor arrives.
						moreLoadPending = true;
						if (newsCursor != null) {
							// Takes the "ptime" of the row at the first visible position and
							// passes it, together with the user id, to a mode 2 PostSyncTask.
							newsCursor.moveToPosition(firstVisibleItem);

							String valt = newsCursor
									.getString(timeColumnIndex);
							refreshing = true;
							skipNextLoad = false;
							newsRefresh.post(new ListExpandAltRunnable(this));
	
							PostSyncTask atask = new PostSyncTask();
	
							if (android.os.Build.VERSION.SDK_INT >= 11) {
								atask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, 2,
										Utility.currentUserId, valt);
							} else {
								atask.execute(this, 2, Utility.currentUserId, valt);
							}

						}

						lastClickedUrl = null;
						
					} catch (Exception e) {
						
						// On any failure the progress view is hidden, while moreLoadPending stays
						// true.
						newsRefresh.post(new HideProgressRunnable2(this));
						
					}
	
				}

			}
		}

	}

	/**
	 * Does nothing until onCreate has assigned the web view.
	 */
	void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * True only for http or https, compared case-insensitively; null and every other scheme give
	 * false.
	 */
	private static boolean isWebUri(Uri uri) {
		if (uri == null) {
			return false;
		}
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Maps the site-version preference passed in by applyPreferences. "desktop" gives the www host
	 * and a desktop user agent; "zero" gives the 0 host and "onion" the onion host; "mobile",
	 * "basic", "onion", "zero" and "auto" all otherwise get the m host.
	 */
	private void setMobileSite(boolean toDesktop, boolean imagesEnabled,
			boolean modernSite, boolean zeroVersion, boolean onionVersion) {
		if (toDesktop && !imagesEnabled) {
			baseUrl = "https://www.facebook.com";
		} else {
			if (zeroVersion) {
				baseUrl = "https://0.facebook.com";
			} else if (onionVersion) {
				baseUrl = "https://facebookcorewwwi.onion";
			} else {
				baseUrl = "https://m.facebook.com";
			}
		}

		// User agents: "mobile" and "onion" get an Android one chosen by API level, "basic" gets a
		// Firefox mobile one, and "zero" and "auto" pass null, which restores the WebView's
		// default agent.
		try {
			if (toDesktop && imagesEnabled && !modernSite) {
				if (Build.VERSION.SDK_INT <= 18)
					webSettings
					.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.3.3; en-gb; Nexus S Build/GRI20) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

				else
					webSettings
					.setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LRX21O) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/37.0.0.0 Mobile Safari/537.36");

			} else if (toDesktop && !imagesEnabled && !modernSite) {
				webSettings
				.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63 Safari/537.36");
			} else if (toDesktop && imagesEnabled && modernSite) {

				webSettings
				.setUserAgentString("Mozilla/5.0 (Android; Mobile; rv:13.0) Gecko/13.0 Firefox/13.0");
			} else {
				webSettings.setUserAgentString(null);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * When the device has a camera that can take a capture intent, runs API 14 or above and is not
	 * a "Nexus 7", the first call only stores the "photosbool" flag. After that, the same
	 * conditions open SharePhotoWidget; any device that fails them goes straight to SelectAlbum.
	 */
	static void openPhotoShare(Hackbook hackbook) {
		if (hackbook.hasCamera()
				&& hackbook.canResolveIntent("android.media.action.IMAGE_CAPTURE")
				&& Build.VERSION.SDK_INT >= 14
				&& !Build.MODEL.equals("Nexus 7")) {
			if (hackbook.appPrefs.getBoolean("photosbool", false)) {
				if (hackbook.hasCamera()
						&& hackbook.canResolveIntent("android.media.action.IMAGE_CAPTURE")
						&& Build.VERSION.SDK_INT >= 14
						&& !Build.MODEL.equals("Nexus 7")) {
					Intent intent = new Intent(hackbook, SharePhotoWidget.class);
					hackbook.supportInvalidateOptionsMenu();
					hackbook.startActivityWithTransition(intent);
				} else {
					Intent intent = new Intent(hackbook, SelectAlbum.class);
					hackbook.supportInvalidateOptionsMenu();
					hackbook.startActivityWithTransition(intent);
				}
			} else {
				hackbook.appPrefs.edit().putBoolean("photosbool", true).commit();
			}
		} else {
			Intent intent = new Intent(hackbook, SelectAlbum.class);
			hackbook.supportInvalidateOptionsMenu();
			hackbook.startActivityWithTransition(intent);
		}
	}

	/**
	 * True when at least one activity handles the action with the default category.
	 */
	final boolean canResolveIntent(String action) {
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}
	/**
	 * Kept so that dismissCheckinDialog can close the dialog shown last.
	 */
	private AlertDialog checkinDialog = null;

	/**
	 * Each call replaces the field with a new dialog, and only the newest one can be dismissed
	 * through dismissCheckinDialog.
	 */
	@Override
	public final void showCheckinDialog() {

		checkinDialog = new AlertDialog.Builder(this).create();
		checkinDialog.setTitle(getString(R.string.checkin));
		checkinDialog.setMessage(getString(R.string.txt_checkins_disables));
		checkinDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				getString(R.string.ok), new NoOpDialogListener(this));
		checkinDialog.show();

	}
	/**
	 * Returns early on a finishing activity, because showing a dialog on a window being torn down
	 * can fail.
	 */
	final void showConnectionDialog() {

		if (isFinishing()) {
			return;
		}
		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = con.getActiveNetworkInfo();
		if (connectionPending) {

			networkDialogPending = true;

		} else {
			// With a live connection the failure is shown as a service error offering login,
			// cancel and retry; otherwise as a no-internet dialog offering retry, no and login.
			if (networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.facebook_error))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.menu_login),
						new StartSyncClickListener(this))
						.setNegativeButton(getString(R.string.cancel),
								new ExitDialogListener(this))
								.setNeutralButton(getString(R.string.retry),
										new RestartAppListener(this));
				AlertDialog alert = builder.create();
				alert.show();

			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.nointernet))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.retry),
						new RestartAppDialogListener(this))
						.setNegativeButton(getString(R.string.no),
								new DismissDialogListener(this))
								.setNeutralButton(getString(R.string.menu_login),
										new ReturnToPreMainListener(this));

				AlertDialog alert = builder.create();

				alert.show();
			}

		}

	}

	/**
	 * Reads the default preferences, loading them once. It resets the web view, sets link
	 * handling, image blocking and any proxy, then picks the site version. onCreate calls it after
	 * webSettings exists, and onResume calls it again.
	 */
	private void applyPreferences() {
		if (preferences2 == null) {
			preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
		}

		boolean linksInside = preferences2.getBoolean("prefs_open_links_inside",
				false);
		boolean preventImagesLoad = preferences2.getBoolean(
				"prefs_block_images", false);
		boolean proxyEnabled = preferences2
				.getBoolean("prefs_enable_proxy", false);
		String proxyHost = preferences2.getString("prefs_proxy_host", null);
		String proxyPort = preferences2.getString("prefs_proxy_port", null);

		if (webView != null)
			webView.reset();

		if (webView != null)
			webView.setOpenLinksExternally(!linksInside);

		if (webSettings != null)
			webSettings.setBlockNetworkImage(preventImagesLoad);

		// Proxy
		if (proxyEnabled && !TextUtils.isEmpty(proxyHost)
				&& !TextUtils.isEmpty(proxyPort)) {

			// A missing or non-numeric port stays -1, so the WebView proxy is not set; the
			// TorHelper start request still runs.
			int port = -1;

			try {
				port = Integer.parseInt(proxyPort);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (webView != null && !TextUtils.isEmpty(proxyHost) && port > 0) {
				WebViewProxyUtil.setProxy(getApplicationContext(), webView,
						proxyHost, port);
			}

			TorHelper webSettringsPicker = new TorHelper(
					this);
			// Offers to start the Tor service only when TorHelper reports its app installed and
			// Tor not running.
			if (webSettringsPicker.isOrbotInstalled()
					&& !TorHelper.isTorRunning()) {
				webSettringsPicker
				.showStartTorDialog(this);

			}
		}

		// Site version
		String mobile_site = preferences2.getString("prefs_mobile_site", "auto");
		if (mobile_site.equalsIgnoreCase("mobile")) {
			setMobileSite(true, true, false, false, false);
		} else if (mobile_site.equalsIgnoreCase("desktop")) {
			setMobileSite(true, false, false, false, false);
		} else if (mobile_site.equalsIgnoreCase("zero")) {
			setMobileSite(false, true, false, true, false);
		} else if (mobile_site.equalsIgnoreCase("basic")) {
			setMobileSite(true, true, true, false, false);
		} else if (mobile_site.equalsIgnoreCase("onion")) {
			setMobileSite(true, true, false, false, true);
		} else {
			setMobileSite(false, true, false, false, false);
		}

	}

	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
	 * unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver connectivityReceiver = new ReloadReceiver(this);

	/**
	 * When offline, pages come only from the WebView cache so that nothing waits on the network.
	 */
	final void updateCacheMode() {
		if (isOnline()) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		}
	}

	/**
	 * A SecurityException from the connectivity query counts as online, so the cache mode stays at
	 * its default.
	 */
	private boolean isOnline() {
		boolean value = false;
		try {

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {

				value = networkInfo.isConnected();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			value = true;
		}
		return value;
	}


	final boolean hasCamera() {
		return getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}




	/**
	 * Builds the quick-access notification with a custom layout. Each of its five buttons fires a
	 * broadcast to one of the receiver classes, and the body reopens this activity. The
	 * PendingIntents all use request code 0 but point to different components, so none of them
	 * replaces another.
	 */
	@SuppressLint("NewApi")
	final void showFastNotification() {

		Notification.Builder builder = new Notification.Builder(this)
		.setTicker(getString(R.string.fasthub))
		.setContentTitle(getString(R.string.fasthub))
		.setContentText(getString(R.string.fasthub))
		.setSmallIcon(R.drawable.logo_white_tansparent)
		.setWhen(System.currentTimeMillis());
		Notification notification = builder.build();

		notification.priority = Notification.PRIORITY_LOW;

		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_layout);
		PendingIntent messagesButtonIntent = PendingIntent.getBroadcast(this,
				0, new Intent(this, Hackbook$messagesButtonListener.class), 0);
		PendingIntent notificationButtonIntent = PendingIntent.getBroadcast(
				this, 0,
				new Intent(this, Hackbook$notificationButtonListener.class), 0);
		PendingIntent photoButtonIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(this, Hackbook$photoButtonListener.class), 0);
		PendingIntent statusUpdateButtonIntent = PendingIntent.getBroadcast(
				this, 0,
				new Intent(this, Hackbook$statusUpdateButtonListener.class), 0);
		PendingIntent profileButtonIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(this, Hackbook$profileButtonListener.class), 0);

		contentView.setOnClickPendingIntent(R.id.notificationButton,
				notificationButtonIntent);
		contentView.setOnClickPendingIntent(R.id.messageButton,
				messagesButtonIntent);
		contentView.setOnClickPendingIntent(R.id.statusButton,
				statusUpdateButtonIntent);
		contentView.setOnClickPendingIntent(R.id.aggiungifoto,
				photoButtonIntent);
		contentView.setOnClickPendingIntent(R.id.avatar, profileButtonIntent);

		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank).build();

		notification.contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, Hackbook.class), 0);

		// Profile picture URL at 100 by 100 pixels for the cached user id.
		String imageUri = ("https://graph.facebook.com/") + Utility.currentUserId
				+ "/picture?width=100&height=100";

		// The views and the notification go to NotificationImageListener together with the image;
		// this method itself posts nothing.
		imageLoader.loadImage(imageUri, options,
				new NotificationImageListener(this, contentView, notification));

	}

	/**
	 * Stores the callback and opens a chooser under request code 2001, which onActivityResult
	 * answers. If no activity can handle it, the callback is cleared and false is returned,
	 * telling the WebView that no chooser was opened.
	 */
	@Override
	@SuppressLint("NewApi")
	public final boolean showFileChooser(ValueCallback<Uri[]> callback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		boolean success = false;
		try {
			this.filePathCallbacks = callback;

			final Intent chooserIntent = fileChooserParams.createIntent();
			startActivityForResult(
					Intent.createChooser(chooserIntent,
							getString(R.string.select_file)), 2001);
			success = true;

		} catch (ActivityNotFoundException e) {
			this.filePathCallbacks = null;

		}
		return success;
	}

	/**
	 * Routes results by request code: 0 to the Facebook authorize callback, 1001 and 2001 to the
	 * file callbacks, 80010 to a page reload, and everything else to the active SDK session.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:

			Utility.facebook.authorizeCallback(requestCode, resultCode, data);
			break;
		case 1001:

			if (filePathCallback != null) {
				Uri result = (data == null || resultCode != RESULT_OK) ? null
						: data.getData();
				filePathCallback.onReceiveValue(result);
				filePathCallback = null;

			}
			break;
		case 80010:

			webView.reload();
			break;
		// Code 100 is passed to the active session once.
		case 100:

			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
			break;
		default:
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
			break;
		case 2001:
			// parseResult yields null on cancel. The callback is answered once and then cleared,
			// since the WebView expects each chooser callback to receive exactly one value.
			if (filePathCallbacks != null) {
				Uri[] results = WebChromeClient.FileChooserParams
						.parseResult(resultCode, data);
				filePathCallbacks.onReceiveValue(results);
				filePathCallbacks = null;

			}
			break;
		}

		return;
	}

	/**
	 * Back first lets the chrome helper leave fullscreen video, then walks the web history, and
	 * only then falls back to the default action.
	 */
	@Override
	public void onBackPressed() {

		if (!webView.getChromeHelper().onBackPressed()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {

				super.onBackPressed();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Every post action needs an open news cursor and reads its row from currentCursor. An
	 * exception anywhere falls back to the superclass, and each handled item returns true.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			if (newsCursor != null && !newsCursor.isClosed()) {

				switch (item.getItemId()) {

				case R.id.openlink: {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);

						String link = null;

						if (currentCursor != null)
							link = currentCursor.getString(currentCursor
									.getColumnIndex("link"));

						// A null or empty link shows a "no link" toast in place of the chooser.
						if (link != null && link.length() > 0) {
							intent.setData(Uri.parse(link));
							startActivity(Intent
									.createChooser(intent,
											getString(R.string.openlink)));
						} else {
							Toast toast = Toast.makeText(this,
									getString(R.string.nolink),
									Toast.LENGTH_SHORT);
							int xOffset = 0;
							int yOffset = 0;

							toast.setGravity(53, xOffset, yOffset);
							if (!isFinishing())
								toast.show();
						}
					} catch (Exception e) {
						Toast toast = Toast.makeText(this,
								getString(R.string.nolink), Toast.LENGTH_SHORT);
						int xOffset = 0;
						int yOffset = 0;

						toast.setGravity(53, xOffset, yOffset);
						if (!isFinishing())
							toast.show();

					}
				}
					break;
				case R.id.share: {
					try {
						if (newsCursor != null && !newsCursor.isClosed()) {

							if (currentCursor != null) {
								String desc = currentCursor
										.getString(currentCursor
												.getColumnIndex("desc"));
								String text = currentCursor
										.getString(currentCursor
												.getColumnIndex("text"));
								String link = currentCursor
										.getString(currentCursor
												.getColumnIndex("link"));
								String picture = currentCursor
										.getString(currentCursor
												.getColumnIndex("pic"));

								if (desc == null)
									desc = "";

								String SharedText = "";
								// Text is appended only when it is longer than 2 characters; for
								// example, desc "Hi" with text "ok" shares just "Hi". A null desc
								// becomes empty.
								if (text != null && text.length() > 2) {
									SharedText = desc + " " + text;
								} else {
									SharedText = desc;
								}

								Intent shareIntent = new Intent(this,
										ShareText.class);
								shareIntent.putExtra("share", SharedText);
								try {
									if (picture != null) {
										shareIntent.putExtra("picture", picture);
									}

									if (link != null) {
										shareIntent.putExtra("link", link);
									}
								} catch (Exception e) {

								}
								startActivity(shareIntent);
								overridePendingTransition(
										R.anim.push_bottom_in,
										R.anim.push_left_out);

							}
						}
					} catch (Exception e) {

					}
				}
					break;
				case R.id.hide: {

					// Hiding inserts a root row for the list "<userId>hide" and a member row for
					// the post's author in a single batch. After that it deletes from the news
					// provider, passing the user id as selection and the author id as argument. If
					// the batch fails, the break skips the delete.
					if (newsCursor != null && !newsCursor.isClosed()) {

						ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
						cpo.add(ContentProviderOperation
								.newInsert(listsContentProvider.newsUri)
								.withValue("listid",
										(Utility.currentUserId + "hide"))
								.withValue("name", getString(R.string.hidden))
								.withValue("membername",
										getString(R.string.hidden))
										.withValue("memberuid", "").withValue("root", 1)
										.withValue("ownerid", Utility.currentUserId)
										.withValue("icon", "assets://mainfeed.png")
										.withValue("usercreated", 0)
										.withYieldAllowed(true).build());
						cpo.add(ContentProviderOperation
								.newInsert(listsContentProvider.newsUri)
								.withValue("listid",
										(Utility.currentUserId + "hide"))
								.withValue(
										"name",
										currentCursor.getString(newsCursor
												.getColumnIndex("fromname")))
												.withValue(
														"membername",
														currentCursor.getString(newsCursor
																.getColumnIndex("fromname")))
																.withValue(
																		"memberuid",
																		currentCursor.getString(newsCursor
																				.getColumnIndex("fromid")))

																				.withValue("root", 0)
																				.withValue("ownerid", Utility.currentUserId)

																				.withValue("usercreated", 1)
																				.withYieldAllowed(true).build());

						try {
							getContentResolver().applyBatch(
									"app.fastpro.com.LISTS.contentprovider", cpo);
						} catch (RemoteException e) {

							e.printStackTrace();
							break;
						} catch (OperationApplicationException e) {

							e.printStackTrace();
							break;
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
						try {
							getContentResolver().delete(newsContentProvider.NEWS_URI,
									Utility.currentUserId,
									new String[] { currentCursor
										.getString(newsCursor
												.getColumnIndex("fromid")) });
						} catch (Exception e) {

						}
					}
				}
					break;
				case R.id.managehide: {

					// Makes sure the hidden list's root row exists, then opens Listsbook on that
					// list; a failed insert is only logged, and the list still opens.
					ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
					cpo.add(ContentProviderOperation
							.newInsert(listsContentProvider.newsUri)
							.withValue("listid",
									(Utility.currentUserId + "hide")).withValue("name", getString(R.string.hidden))
									.withValue("membername", getString(R.string.hidden)).withValue("memberuid", "").withValue("root", 1)
									.withValue("ownerid", Utility.currentUserId).withValue("icon", "assets://mainfeed.png").withValue("usercreated", 0)
									.withYieldAllowed(true).build());

					try {
						getContentResolver().applyBatch(
								"app.fastpro.com.LISTS.contentprovider", cpo);
					} catch (RemoteException e) {

						e.printStackTrace();
					} catch (OperationApplicationException e) {

						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					Intent createRestartIntent = new Intent(this, Listsbook.class);
					createRestartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					createRestartIntent.putExtra("idlist",
							(Utility.currentUserId + "hide"));
					createRestartIntent.putExtra("positionlist", -1);
					createRestartIntent.putExtra("namelist",
							getString(R.string.hidden));
					String imageUriXX = "assets://mainfeed.png";
					createRestartIntent.putExtra("iconlist", imageUriXX);
					startActivity(createRestartIntent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);

				}
					break;
				case R.id.changelayout: {

					Intent intent = new Intent(this, PreferencesFragment.class);
					intent.putExtra("openlayout", true);

					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}

				break;
				case R.id.like: {
					try {
						if (newsCursor != null && !newsCursor.isClosed()) {

							if (currentCursor != null) {
								String idpost = currentCursor
										.getString(newsCursor
												.getColumnIndex("_id"));
								// Keeps the part after the first '#'; for example "12#34" becomes
								// "34". A '#' at index 0 leaves the id unchanged.
								int k = idpost.indexOf('#');
								if (k > 0) {
									idpost = idpost.substring(k + 1);
								}

								String[] idpost2 = new String[1];
								idpost2[0] = idpost;
								// A non-numeric likes value throws here, and the catch below drops
								// the action.
								Integer actualLikes = Integer
										.valueOf(currentCursor
												.getString(newsCursor
														.getColumnIndex("likes")));

								LikeCountUpdateTask task = new LikeCountUpdateTask();

								task.execute(idpost, progressDialog, idpost2,
										actualLikes, this);

							}
						}
					} catch (Exception e) {

					}
					break;
				}

				// Item added in onCreateContextMenu for an image in the web view; it opens
				// ImageView_News on the stored pendingUrl.
				case 2981279: {

					String uri = this.pendingUrl;
					if (uri != null) {
						Intent runapp = new Intent(this,
								ImageView_News.class);
						runapp.putExtra("urlPhoto", uri);
						startActivity(runapp);
						overridePendingTransition(R.anim.push_bottom_in,
								R.anim.push_left_out);

					}
				}
					break;

				default:
					return super.onContextItemSelected(item);
				}
			} else {
				return super.onContextItemSelected(item);
			}
		} catch (Exception e) {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appPrefs = new StringPreferences(this,
				getSharedPreferences("ff", 0));

		// Restores the user id from preferences when the static field is empty, as happens after
		// the process has been restarted.
		if (Utility.currentUserId == null && appPrefs.getString("id", null) != null) {
			Utility.currentUserId = appPrefs.getString("id", null);

		}

		newsCursor = null;
		noAccount = false;

		skipNextLoad = true;
		hasNewItems = false;
		lastFirstVisible = -1;
		arrowState = 0;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		languageCode = defaultPrefs.getString("language", "");
		keepAliveFlag = false;

		// Keep-alive is switched off for HTTP connections below API 14.
		if (Build.VERSION.SDK_INT < 14) {
			System.setProperty("http.keepAlive", "false");

			if (Build.VERSION.SDK_INT > 17) {
				keepAliveFlag = true;

			}
		} else {
			// Must come before setContentView, because window features cannot be requested once
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setBehindContentView(R.layout.menu_frame);

		slidingMenu = getSlidingMenu();

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offsetmain);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.75f);
		// Left panel hosts FacebookMenuFragment; the secondary panel on the right hosts
		// ListsFragment.
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		menuFragment = new FacebookMenuFragment();
		ft.replace(R.id.menu_frame, menuFragment);
		ft.commit();

		slidingMenu.setMode(2);

		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setSecondaryMenu(R.layout.menu_frame_two);

		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		slidingMenu.setOnOpenListener(this);

		android.support.v4.app.FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();

		menuFragmentTwo = new ListsFragment();
		ft2.replace(R.id.menu_frame_two, menuFragmentTwo).commit();
		setContentView(R.layout.slidingmain);
		setTitle("");

		sessionCallback = new SessionStatusCallback2(this);

		refreshing = false;
		initialLoad = true;
		// Blocks paging in onScroll until the first news cursor arrives.
		moreLoadPending = true;
		uiHandler = uiHandlerInstance;
		newsRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		favRefresh = (SwipeRefreshLayout) findViewById(R.id.fav_swipe_container);
		newsRefresh.setOnRefreshListener(this);

		newsRefresh.setColorSchemeResources(R.color.barra1, R.color.barra2, R.color.barra3,
				R.color.barra4);
		favRefresh.setOnRefreshListener(new PageRefreshListener(this));
		favRefresh.setColorSchemeResources(R.color.barra1, R.color.barra2, R.color.barra3,
				R.color.barra4);
		menuLeftImage = (ImageView) findViewById(R.id.menusx);
		menuRightImage = (ImageView) findViewById(R.id.menudx);
		webContainer = (LinearLayout) findViewById(R.id.fb_view);
		backgroundImage = (ImageView) findViewById(R.id.background);
		performanceMode = appPrefs.getBoolean("performance", false);
		backgroundIndex = appPrefs.getInt("background", 5);
		fontSize = appPrefs.getInt("font", 1);
		layoutMode = appPrefs.getInt("layout", 0);
		storiesBackgroundColor = appPrefs.getInt("bkgcolorstories", -1);
		loadingFlag = false;
		feedItems = new ArrayList<>();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		newsList = (ListView) findViewById(R.id.listView1);
		newsList.setFastScrollEnabled(true);
		newsList.setSmoothScrollbarEnabled(false);
		
		favsList = (ListView) findViewById(R.id.listViewFavs);
		favsList.setFastScrollEnabled(true);
		arrowImage = (ImageView) findViewById(R.id.imageViewArrow);
		arrowFavImage = (ImageView) findViewById(R.id.imageViewArrowFav);
		arrowPhotoImage = (ImageView) findViewById(R.id.imageViewArrowPhoto);

		// List scroll events go to scrollController, which passes them on to PauseOnScrollListener
		// and from there to this activity's onScroll.
		scrollController = new FabScrollListener(arrowImage,
				new PauseOnScrollListener(imageLoader, false, keepAliveFlag,
						this), (float) 7);

		newsList.setOnScrollListener(scrollController);
		menuLeftImage.setOnClickListener(new LeftPanelClickListener(this));
		menuRightImage.setOnClickListener(new RightPanelClickListener(this));
		arrowFavImage.setOnClickListener(new ListEditorClickListener(this));
		arrowPhotoImage.setOnClickListener(new ToggleMenuClickListener(this));

		arrowImage.setOnClickListener(new PublishPermissionClickListener(this));

		
		newsList.setLongClickable(true);
		this.registerForContextMenu(newsList);
		newsList.setOnItemLongClickListener(new FavoriteLongClickListener(this));
		favsList.setOnItemClickListener(new FavoriteClickListener(this));
		newsList.setOnItemClickListener(new PublishClickListener(this));

		int[] toViews = { R.id.who };

		// Example: fontSize 0 with layoutMode 1 gives news_listitem_imagelayout, and fontSize 2
		// with layoutMode 5 gives news_listitem_black_textlayout. The last argument is true for
		// news; the favourites adapter further down passes false.
		if (fontSize == 0) {
			if (layoutMode == 0) {
				newsAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem, true);
			} else if (layoutMode == 1) {
	
				newsAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_imagelayout, true);
	
			} else {
	
				newsAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_textlayout, true);
	
			}
		} else {
			if (layoutMode == 0) {
				newsAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_black, true);
			} else if (layoutMode == 1) {
	
				newsAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_black_imagelayout, true);
	
			} else {
	
				newsAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_black_textlayout, true);
	
			}
		}

		newsList.setAdapter(newsAdapter);
		newsList.setRecyclerListener(new ViewRecycler());
		loaderCallbacks = this;
		loaderManager = getSupportLoaderManager();
		Utility.facebookLoader = new FacebookTaskStarter(
				Utility.facebook);
		// Without an active session the activity finishes and starts the splash screen; the setup
		// further down in this method still runs in the same call.
		if (Session.getActiveSession() != null) {
			BackgroundApplier backgroundApplier = new BackgroundApplier();
			backgroundApplier.applyBackground(imageLoader, backgroundImage,
					appPrefs);
			newsRefresh.post(new ShowProgressRunnable(this));

			Request request1 = Request.newMeRequest(Session.getActiveSession(),
					new UserInfoCallback2(this));

			// When an id and a name are cached, the user fields are loaded from preferences and
			// the "me" request is skipped; otherwise that request runs asynchronously.
			if (appPrefs.getString("id", null) != null
					&& appPrefs.getString("userName", null) != null) {
				Utility.currentUserId = appPrefs.getString("id", null);
				Utility.currentUserName = appPrefs.getString("userName", null);
				Utility.userPicture = appPrefs.getString("userPicture", null);

				if (noAccount) {
					newsRefresh.post(new ListCollapseRunnable(this));

					try {
						loaderManager.restartLoader(2, null, loaderCallbacks);
					} catch (Exception e) {

					}
				}
			} else {
				Request.executeBatchAsync(request1);
			}

		} else {
			finish();
			Intent restartIntent = new Intent(this, Splashbook.class);
			restartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(restartIntent);
		}

		Long ora_attuale = System.currentTimeMillis();
		Long delta_calendario = appPrefs.getLong("deltafriends",
				(long) 0);

		// The friends sync runs when no time is stored or more than 196400000 ms have passed. The
		// new time is stored before the task starts, so a failed sync waits for the next interval.
		if (delta_calendario == 0
				|| ((ora_attuale - delta_calendario) > 196400000)) {

			appPrefs.edit()
			.putLong("deltafriends", ora_attuale)
			.commit();
			FriendsSyncTask friendsSyncTask = new FriendsSyncTask();

			if (android.os.Build.VERSION.SDK_INT >= 11) {
				friendsSyncTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, this, false, null);
			} else {
				friendsSyncTask.execute(this, false, null);
			}

		}
		// FirstStart is shown once. After that, API levels above 15 show the quick-access bar
		// dialog on each create until the "fastbar" key exists.
		if (!appPrefs.getBoolean("latuaprimavolta", false)) {

			firstRun = true;
			appPrefs.edit().putBoolean("latuaprimavolta", true)
			.commit();
			Intent createRestartIntent = new Intent(this, FirstStart.class);
			startActivity(createRestartIntent);
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);

		} else {

			if (!appPrefs.contains("fastbar")) {

				if (Build.VERSION.SDK_INT > 15) {
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.dialog_ok_layout);
					dialog.setTitle(R.string.fasthub);

					dialog.findViewById(R.id.textView2).setVisibility(
							View.INVISIBLE);
					dialog.findViewById(R.id.linea2).setVisibility(View.INVISIBLE);

					CheckBox checkBox = (CheckBox) dialog
							.findViewById(R.id.checkBox1);
					checkBox.setTextColor(getResources().getColor(
							android.R.color.black));
					Button botton = (Button) dialog.findViewById(R.id.yes);
					botton.setTextColor(getResources().getColor(
							android.R.color.black));
					botton.setOnClickListener(new FastbarConfirmClickListener(
							this, dialog, checkBox));

					checkBox.setOnCheckedChangeListener(new FastbarCheckedListener(
							this));

					dialog.show();
				}
			}
		}

		if (Build.VERSION.SDK_INT >= 21) {
			try {

				boolean hasMenuKey = false;

				ViewConfiguration viewconfiguration = ViewConfiguration
						.get(this);
				hasMenuKey = viewconfiguration.hasPermanentMenuKey();
				View camp = findViewById(R.id.slidingmain);
				// Devices with a hardware menu key get zero padding on the main layout.
				if (hasMenuKey) {

					camp.setPaddingRelative(0, 0, 0, 0);
				}
			} catch (Exception e) {

			}
		}

		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = con.getActiveNetworkInfo();
		if (connectionPending) {

			networkDialogPending = true;

		} else {
			// A live connection posts a list refresh; otherwise the list is hidden.
			if (networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				newsRefresh.post(new ListRefreshRunnable(this));
			} else {
				newsRefresh.post(new ListHideRunnable(this));
			}
		}
		slidingMenu.setOnCloseListener(new MenuStateListener(this));
		pageChangeListener = new HackbookPagerAdapter(this);

		pager = (ViewPager) findViewById(R.id.pager_mainview);
		// Keeps up to two pages on each side alive, so nearby tabs are not rebuilt when swiping.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(pageChangeListener);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		Typeface tf = Typeface.create("sans-serif-light", Typeface.BOLD);
		tabStrip.setTypeface(tf, Typeface.BOLD);
		tabStrip.setTextSize((int) getResources().getDimension(
				R.dimen.dividersizetabs));

		tabStrip.setViewPager(pager);

		if (fontSize != 1) {
			Drawable menuIcon = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_menu_white_48dp);
			Drawable expandIcon = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.expand_white);
			menuLeftImage.setImageDrawable(menuIcon);
			menuRightImage.setImageDrawable(expandIcon);
			tabStrip.setTextColor(Color.parseColor("#FFFFFF"));
			tabStrip.notifyDataSetChanged();
		} else {

			tabStrip.setTextColor(Color.parseColor("#232323"));
		}
		tabStrip.delegatePageListener = new PageChangeListener(
				this);

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		webView = (FacebookWebView) findViewById(R.id.webPage);
		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		videoLayout.setVisibility(View.GONE);
		View loadingVideoView = getLayoutInflater().inflate(
				R.layout.video_loading_progress, null);

		videoChromeClient = new ActivityWebViewPanel(
				this, nonVideoLayout, videoLayout, loadingVideoView, webView);

		videoChromeClient.setFullscreenToggleListener(new FullscreenToggle(this));

		webView.setWebChromeClient(videoChromeClient);

		webView.initialize();
		webView.setFullscreenContainer((FrameLayout) findViewById(R.id.fullscreen_custom_content));
		webView.addListener((PageListener) this);
		webView.addListener((ChromeEventListener) this);

		webSettings = webView.getWebSettings();

		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// CookieSyncManager has to be created before use; onPause and onResume stop and start its
		// syncing.
		cookieManager = CookieSyncManager.createInstance(this);
		registerForContextMenu(webView);
		// Runs after webSettings is set, because setMobileSite writes the user agent through it
		// and baseUrl must be final before the first load below.
		applyPreferences();

		Intent launchingIntent = getIntent();
		String shareTitle = launchingIntent
				.getStringExtra(Intent.EXTRA_SUBJECT);
		String sharedUrl = launchingIntent
				.getStringExtra(Intent.EXTRA_TEXT);

		if (sharedUrl != null && !sharedUrl.equals("")) {
			// This condition is always true because no string starts with both prefixes. The URL
			// is cut from the first "http:" or "https:" only when text comes before it.
			if (!sharedUrl.startsWith("http://")
					|| !sharedUrl.startsWith("https://")) {
				int locationxx = sharedUrl.indexOf("http:");
				int secureLocation = sharedUrl.indexOf("https:");
				if (secureLocation >= 0
						&& (locationxx < 0 || secureLocation < locationxx)) {
					locationxx = secureLocation;
				}

				if (locationxx > 0) {
					sharedUrl = sharedUrl.substring(locationxx);
				}
			}
			String shareQuery = String
					.format(baseUrl + "/sharer.php?u=%s&t=%s",
							Uri.encode(sharedUrl), Uri.encode(shareTitle));
			sharedUrl = Uri.parse(shareQuery).toString();
			loadUrl(sharedUrl);
		} else {
			// launched with a URL as data
			if (isWebUri(launchingIntent.getData())) {
				loadUrl(launchingIntent.getData().toString());
			} else {
				boolean load = true;
				// The save time comes from onSaveInstanceState; without a usable saved state,
				// baseUrl is loaded.
				if (savedInstanceState != null) {
					long time = savedInstanceState.getLong(
							"_instance_save_state_time", -1);
					if (time > 0) {
						long timeLapsed = System.currentTimeMillis() - time;
						// restore the page only if it was saved less than 30 minutes ago
						if (webView != null && timeLapsed < 30 * 60 * 1000) {
							if (webView != null) {
								webView.restoreState(savedInstanceState);

							}
							load = false;
						}
					}
				}
				if (load) {
					loadUrl(baseUrl);
				}
				
			}
		}

		// Stays off until onScroll sees the list at its top.
		newsRefresh.setEnabled(false);

		if (fontSize == 0) {
			if (layoutMode == 0) {
				favAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem, false);
			} else if (layoutMode == 1) {
	
				favAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_imagelayout, false);
	
			} else {
	
				favAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_textlayout, false);
	
			}
		} else {
			if (layoutMode == 0) {
				favAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_black, false);
			} else if (layoutMode == 1) {
	
				favAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_black_imagelayout, false);
	
			} else {
	
				favAdapter = new NewsCursorAdapter(this,
						R.layout.news_listitem_black_textlayout, false);
	
			}
		}

		favsList.setAdapter(favAdapter);
		try {

			// Loader 2 feeds newsAdapter and loader 3 feeds favAdapter through onLoadFinished;
			// failures are ignored.
			loaderManager.initLoader(2, null,
					loaderCallbacks);
			loaderManager.initLoader(3, null,
					loaderCallbacks);
		} catch (Exception e) {

		}

		FeedLoader feedLoader = new FeedLoader();

		if (Build.VERSION.SDK_INT >= 11) {
			feedLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this,
					Utility.currentUserId + "fav");
		} else {
			feedLoader.execute(this, Utility.currentUserId + "fav");
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// For an image in the web view, its URL is stored in pendingUrl and item 2981279 is added
		// for onContextItemSelected. Any view other than a web view gets the post menu.
		if (v instanceof WebView) {
			WebView.HitTestResult result = webView
					.getHitTestResult();

			switch (result.getType()) {

			case 5:
				String extra = result.getExtra();
				pendingUrl = extra;
				menu.add(0, 2981279, 0, getString(R.string.photosave));

				break;
			case 7:
				String ccc = result.getExtra();
				break;

			}

		} else {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.context_menu, menu);
		}
	}

	/**
	 * For user id "42", loader 2 selects token "42" and any other id selects "42fav", both newest
	 * first by ptime. With no user id it returns null and sets noAccount.
	 */
	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(
			int id, Bundle args) {

		switch (id) {
		case 2:

			if (Utility.currentUserId != null) {
				noAccount = false;
				String[] idToken = { Utility.currentUserId };
				return new android.support.v4.content.CursorLoader(this,
						newsContentProvider.NEWS_URI, newsColumns,
						"token=?", idToken, "ptime DESC");
			} else {
				noAccount = true;
				return null;
			}

		default:

			if (Utility.currentUserId != null) {
				noAccount = false;
				String[] idToken = { (Utility.currentUserId + "fav") };
				return new android.support.v4.content.CursorLoader(this,
						newsContentProvider.NEWS_URI, newsColumns,
						"token=?", idToken, "ptime DESC");
			} else {
				noAccount = true;
				return null;
			}

		}
	}

	@Override
	public void onDestroy() {
		
		// Deletes news rows from the provider, passing the current user id as selection.
		try {
			getContentResolver().delete(newsContentProvider.NEWS_URI, Utility.currentUserId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			
			if (webView != null) {

				if (Build.VERSION.SDK_INT > 19) {
					webView.getSettings().setBuiltInZoomControls(true);
				}
				
				// Detaches the web view and its children; freeMemory is called only below API 19,
				// and the web view itself is handled one second later by DestroyWebViewRunnable.
				webContainer.removeView(webView);

				webView.removeAllViews();

				if (Build.VERSION.SDK_INT < 19) {
					webView.freeMemory();
				}
				
				 new Handler().postDelayed(new DestroyWebViewRunnable(this), 1000);
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with web history goes back and the menu key toggles the sliding menu; both are
		// consumed, and any other key goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!slidingMenu.isMenuShowing()) {
				slidingMenu.showMenu(true);
			} else {
				slidingMenu.showContent(true);

			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader,
			Cursor data) {

		switch (loader.getId()) {

		case 2:

			// Taken before the swap, so ListPositionTask can use the position the user was looking
			// at.
			int positionList = newsList.getFirstVisiblePosition();

			if (data != null) {
				// swapCursor hands back the previous cursor without closing it, and that cursor is
				// passed on to ListPositionTask.
				Cursor oldCursor = newsAdapter.swapCursor(data);
				timeColumnIndex = data.getColumnIndex("ptime");
				Integer dataCount = -1;
				if (newsCursor != null) {
					dataCount = newsCursor.getCount();
				}

				newsCursor = data;

				initialLoad = false;
				moreLoadPending = false;

				// Example: 20 old rows and 25 new ones give 5 added rows. hasNewItems is raised
				// unless they come from a pull-to-refresh that has cleared skipNextLoad.
				if (dataCount != -1) {
					dataCount = newsCursor.getCount() - dataCount;

					if (dataCount > 0) {

						if (!refreshing || skipNextLoad) {
							if (!hasNewItems) {
								skipNextLoad = false;
								hasNewItems = true;
							}

						}
						
					}

				}
				// The first delivery only counts; the second also expands the list; from the third
				// on, every delivery expands the list and starts ListPositionTask, with loadCount
				// staying at 2.
				if (loadCount > 0) {

					newsRefresh.post(new ListExpandRunnable(this));

					if (loadCount >= 2) {
						
						ListPositionTask alt = new ListPositionTask(this);
					
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							alt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, positionList,oldCursor);
						} else {
							alt.execute(positionList, oldCursor);

						}

					} else {
						loadCount++;
					}
				} else {
					loadCount++;
				}

			}

			break;
		case 3:

			if (data != null) {
				favAdapter.swapCursor(data);
			}

			break;
		}

	}

	/**
	 * Clears the adapter that belongs to the loader being reset.
	 */
	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
		if (loader.getId() == 3) {
			favAdapter.swapCursor(null);
			return;
		}
		newsAdapter.swapCursor(null);
	}

	@Override
	public final void onProgressChanged(int index) {

	}

	@Override
	public final void openExternalUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

	}

	@Override
	public void onPause() {

		// Mirrors onResume: the receiver, web view, cookie sync and session callback are all
		// released here and taken again there.
		if (connectivityReceiver != null)
			unregisterReceiver(connectivityReceiver);

		if (webView != null)
			webView.onPause();

		if (cookieManager != null)
			cookieManager.stopSync();

		super.onPause();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(sessionCallback);
		}

		paused = true;

	}

	@Override
	public void onResume() {
		
		super.onResume();

		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));

		if (networkDialogPending) {
			networkDialogPending = false;
			showConnectionDialog();
		}
		
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().addCallback(sessionCallback);
		}

		// On API levels above 15 with "fastbar" set, the bar is rebuilt on every resume; otherwise
		// any posted one is cancelled by its id.
		if (android.os.Build.VERSION.SDK_INT > 15
				&& appPrefs.getBoolean("fastbar", false)) {
			showFastNotification();
		} else {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(534345);

		}

		performanceMode = appPrefs.getBoolean("performance", false);
		int thisBackgroundIndex = appPrefs.getInt("background", 5);
		// The background is reapplied when its index changed, and also on every resume while the
		// index is 6, 1 or 2.
		if ((backgroundIndex != thisBackgroundIndex)
				|| (thisBackgroundIndex == 6)
				|| thisBackgroundIndex == 1 || thisBackgroundIndex == 2) {

			BackgroundApplier backgroundApplier = new BackgroundApplier();
			backgroundApplier.applyBackground(imageLoader, backgroundImage,
					appPrefs);
		}

		String defaultLocale = defaultPrefs.getString("language", "");
		// A change in language, background, font, layout, story colour or the "fontbigger" flag can only take
		// effect through a restart from the splash screen.
		if (!languageCode.equals(defaultLocale)

				|| (backgroundIndex != thisBackgroundIndex)

				|| fontSize != appPrefs.getInt("font", 1)
				|| storiesBackgroundColor != appPrefs.getInt(
						"bkgcolorstories", -1)
						|| layoutMode != appPrefs.getInt("layout", 0)
						|| UILApplication.ready != appPrefs
								.getBoolean("fontbigger", false)) {
			// The check compares against values read in onCreate. finish() does not end this
			// method: the steps below still run before the activity goes away.
			finish();

			Intent restartIntent = new Intent(this, Splashbook.class);
			restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(restartIntent);
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);

		}

		// Unlike onCreate, the fallback here is an empty string, not null.
		if (Utility.currentUserId == null)
			Utility.currentUserId = appPrefs.getString("id", "");

		if (paused) {

			paused = false;
		}

		webView.onResume();

		cookieManager.startSync();

		updateCacheMode();

		// When set, a single resume skips reapplying preferences, and the flag is cleared.
		if (loadingEnabled) {
			loadingEnabled = false;
		} else {

			String oldBaseUrl = baseUrl;

			applyPreferences();

			// The page is reloaded only when the site version changed its base URL.
			if (!baseUrl.equalsIgnoreCase(oldBaseUrl)) {
				loadUrl(baseUrl);
			}

			// While firstRun holds, each of these resumes starts a mode 0 post sync and the
			// favourites feed load.
			if (firstRun) {

				PostSyncTask postSyncTask2 = new PostSyncTask();
				FeedLoader feedLoader = new FeedLoader();
				if (Build.VERSION.SDK_INT >= 11) {
					postSyncTask2.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, this, 0, Utility.currentUserId);
					feedLoader
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							this, Utility.currentUserId + "fav");

				} else {
					postSyncTask2.execute(this, 0, Utility.currentUserId);
					feedLoader.execute(this, Utility.currentUserId + "fav");
				}

			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// onCreate reads this time and restores the page only when it is less than 30 minutes old.
		outState.putLong("_instance_save_state_time",
				System.currentTimeMillis());
		webView.saveState(outState);
		Session.saveSession(Session.getActiveSession(), outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			// Flushes the installed HTTP response cache to storage so that cached responses
			// survive if the process is killed while stopped.
			HttpResponseCache cache = HttpResponseCache.getInstalled();
			if (cache != null) {
				cache.flush();
			}
		}
		super.onStop();
	}


}
