/*
 * Robolectric tests that drive the app's screens in-process and check their visible effects: the
 * in-app web page, the friends list, Search, both home-screen widgets, the configure step and the
 * compose shortcut. Each test writes preferences or sets up a signed-in session first, then builds
 * the activity, flushes the main looper and asserts on the loaded URL, the WebView settings, the
 * system proxy properties, the dialogs shown or the intents started. Static state outlives a
 * single test, so it is reset before each test and the proxy properties are cleared after it.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.Spinner;

import app.fastpro.com.R;
import app.prirorix.com.feed.FriendsSyncTask;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The in-app web page (site version, user agent, proxy, Orbot, cache mode), the friends
 * list, Search, the widgets, the shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndWidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Static fields survive from one test to the next in the same JVM, so the shared server
	 * object, the active session and the current user id are reset before each test.
	 */
	@Before
	public void freshProcess() {
		GraphServer.reset();
		Session.setActiveSession(null);
		Utility.currentUserId = null;
	}

	/**
	 * The proxy is stored as JVM-wide system properties, so they are removed after every test to
	 * keep later tests from seeing them.
	 */
	@After
	public void clearProxy() {
		for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"})
			System.clearProperty(key);
	}

	/**
	 * Callers commit synchronously before building the activity, so the activity reads the new
	 * values as it is created.
	 */
	private SharedPreferences.Editor webPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	/**
	 * Runs everything queued on the main looper, such as posted runnables and delivered
	 * broadcasts, so the effects can be asserted right after.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup() takes the activity through create, start and resume, and the looper is then flushed
	 * so any load posted during startup has run.
	 */
	private FacebookWVactivity openPage(Intent intent) {
		FacebookWVactivity page = Robolectric.buildActivity(FacebookWVactivity.class, intent).setup().get();
		idle();
		return page;
	}

	private static String loaded(FacebookWVactivity page) {
		// The URL most recently passed to the WebView's loadUrl, as recorded by its shadow.
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void sideMenuRowOpensItsPageWithTheSiteVersionAndUserAgentOfThePreference() {
		// With "mobile" the asserted user agent names a Nexus 5, and images are blocked only
		// because prefs_block_images is true.
		webPrefs().putString("prefs_mobile_site", "mobile").putBoolean("prefs_block_images", true).commit();
		// as the side menu's search row (SearchClickListener) builds it
		Intent row = new Intent(app, FacebookWVactivity.class);
		row.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An explicit "url" extra is loaded exactly as given, whatever the site-version preference
		// says.
		row.putExtra("url", "https://m.facebook.com/search/?refid=8");
		row.putExtra("nomargins", false);
		FacebookWVactivity page = openPage(row);
		assertEquals("https://m.facebook.com/search/?refid=8", loaded(page));
		assertTrue(page.webView.getSettings().getUserAgentString().contains("Nexus 5"));
		assertTrue(page.webView.getSettings().getBlockNetworkImage());

		// no page asked: the site version's home, with the desktop user agent
		webPrefs().putString("prefs_mobile_site", "desktop").commit();
		// With no "url" extra the page falls back to the home of the chosen site version:
		// "desktop" gives www with a Macintosh user agent, and "zero" gives the 0. host.
		page = openPage(new Intent(app, FacebookWVactivity.class));
		assertEquals("https://www.facebook.com", loaded(page));
		assertTrue(page.webView.getSettings().getUserAgentString().contains("Macintosh"));

		webPrefs().putString("prefs_mobile_site", "zero").commit();
		assertEquals("https://0.facebook.com", loaded(openPage(new Intent(app, FacebookWVactivity.class))));
	}

	@Test
	public void proxyPreferenceGivesTheWebViewItsProxyUnlessThePortIsNotANumber() {
		// Host and port go into both the http and https properties, so the test checks one of each
		// scheme.
		webPrefs().putBoolean("prefs_enable_proxy", true).putString("prefs_proxy_host", "10.0.0.7")
				.putString("prefs_proxy_port", "8118").commit();
		openPage(new Intent(app, FacebookWVactivity.class));
		assertEquals("10.0.0.7", System.getProperty("http.proxyHost"));
		assertEquals("8118", System.getProperty("https.proxyPort"));

		// The first page has already set the properties, so they are cleared before the second
		// page is opened to show that it sets none.
		clearProxy();
		// Proxy stays enabled and the host is kept, so the port that cannot be parsed as a number
		// is the only thing that keeps the proxy off.
		webPrefs().putString("prefs_proxy_port", "eighty").commit();
		openPage(new Intent(app, FacebookWVactivity.class));
		assertNull(System.getProperty("http.proxyHost"));
	}

	@Test
	public void orbotIsAskedToStartOnlyWhenInstalledAndNotRunning() {
		webPrefs().putBoolean("prefs_enable_proxy", true).putString("prefs_proxy_host", "127.0.0.1")
				.putString("prefs_proxy_port", "8118").commit();
		openPage(new Intent(app, FacebookWVactivity.class));
		// With no Tor client package installed, opening the page with a local proxy shows no
		// dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PackageInfo orbot = new PackageInfo();
		orbot.packageName = "org.torproject.android";
		orbot.applicationInfo = new ApplicationInfo();
		orbot.applicationInfo.packageName = orbot.packageName;
		// Registers a package named org.torproject.android with the shadow package manager so the
		// page finds it installed.
		shadowOf(app.getPackageManager()).installPackage(orbot);
		FacebookWVactivity page = openPage(new Intent(app, FacebookWVactivity.class));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.start_orbot_), shadowOf(dialog).getTitle().toString());
		// The positive button must start the client for a result with its START_TOR action; the
		// looper is flushed first so the click's work has run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("org.torproject.android.START_TOR",
				shadowOf(page).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void connectivityChangeSwitchesTheWebViewCacheMode() {
		FacebookWVactivity page = openPage(new Intent(app, FacebookWVactivity.class));
		WebSettings settings = page.webView.getSettings();
		assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored later to simulate coming back
		// online.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network is what the page reads as offline; the broadcast below is what
		// makes it check again.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(WebSettings.LOAD_CACHE_ONLY, settings.getCacheMode());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
	}

	/**
	 * Opens a session with no activity attached, flushes the looper so the open finishes, then
	 * sets the user id that the screens read as the signed-in account.
	 */
	private Session signIn() {
		Session session = new Session.Builder(app).build();
		Session.setActiveSession(session);
		session.openForRead(new Session.OpenRequest(null));
		idle();
		Utility.currentUserId = "100000000000001";
		return session;
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep and a looper flush each time, so about 5 seconds at
	 * most; the final check fails the test if the condition never became true, and a condition
	 * already true at the first call returns at once.
	 */
	private static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void friendsListShowsTheSyncedFriendsJumpsToTheTypedNameAndOpensAProfile() throws Exception {
		signIn();
		// The sync runs on a background thread, so get() blocks for up to 10 seconds until it has
		// stored its rows before the list screen is built.
		new FriendsSyncTask().execute(app, false, null).get(10, TimeUnit.SECONDS);
		final FriendsList friends = Robolectric.buildActivity(FriendsList.class).setup().get();
		// The list fills its adapter after the screen is built, so the test waits for rows rather
		// than reading them at once.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return friends.listView.getAdapter().getCount() > 0;
			}
		});
		// what the sync stored for the account (its likes), by name
		assertEquals(5, friends.listView.getAdapter().getCount());
		Cursor rows = friends.adapter.getCursor();
		rows.moveToFirst();
		assertEquals("Harbor Street Coffee", rows.getString(rows.getColumnIndex("friendname")));

		// The typed text differs in case from "Riverside Books" yet selects row 3, so the jump to
		// a name does not depend on case.
		friends.searchField.setText("rIVER");
		idle();
		assertEquals(3, friends.listView.getSelectedItemPosition());

		// Position 3 and id 3 select the fourth row, and its id and name are carried to the
		// profile screen as the userID and userName extras.
		friends.listView.performItemClick(null, 3, 3);
		Intent profile = shadowOf(friends).getNextStartedActivity();
		assertEquals(UserExplorer.class.getName(), profile.getComponent().getClassName());
		assertEquals("200000000000003", profile.getStringExtra("userID"));
		assertEquals("Riverside Books", profile.getStringExtra("userName"));
	}

	@Test
	public void searchFindsPeopleByNameAndOpensTheProfile() throws Exception {
		Session session = signIn();
		// Search reads the client object and the task starter from Utility, so both are wired to
		// the open session before the screen is built.
		Utility.facebook = new Facebook("app");
		Utility.facebook.setSession(session);
		Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
		// nothing in the app starts Search: started by explicit intent as the host would
		final Search search = Robolectric.buildActivity(Search.class, new Intent(app, Search.class)).setup().get();
		idle();
		((Spinner) search.findViewById(R.id.spinner1)).setSelection(1); // "People"
		idle();
		EditText box = (EditText) search.findViewById(R.id.editText1);
		box.setText("lind");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search runs asynchronously, so the adapter can still be null or empty when the
		// editor action returns.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return search.listView.getAdapter() != null && search.listView.getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, search.listView.getAdapter().getCount());
		assertEquals("Maya Lindqvist", search.listView.getAdapter().getItem(0));
		// A row view built by the adapter is passed here, while the friends list test passes null
		// for the view.
		search.listView.performItemClick(search.listView.getAdapter().getView(0, null, search.listView), 0, 0);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(UserExplorer.class.getName(), profile.getComponent().getClassName());
		assertEquals("100000000000002", profile.getStringExtra("userID"));
	}

	@Test
	public void searchOfFriendsRunsAgainWhenTheListIsPulledDownFarEnough() throws Exception {
		signIn();
		final Search search = Robolectric.buildActivity(Search.class, new Intent(app, Search.class)).setup().get();
		idle();
		EditText box = (EditText) search.findViewById(R.id.editText1);
		// Sent through the same editor action as the people search, this time with the default
		// "Friends" choice in the spinner.
		box.setText("ar"); // the spinner stays on "Friends"
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return search.pullToRefreshView.getAdapter() != null;
			}
		});
		// friends of the account whose name holds "ar": Maya Lindqvist has none, Omar Haddad does
		assertEquals("[Omar Haddad]", Search.friends1.toString());

		// jsona is cleared so that a non-null value afterwards can only come from a refresh
		// started by a pull.
		Search.jsona = null;
		pull(search.pullToRefreshView, 10); // too short: nothing happens
		// The sleep and flush give a refresh, had the short pull started one, time to set jsona
		// before it is checked.
		Thread.sleep(100);
		idle();
		assertNull(Search.jsona);
		pull(search.pullToRefreshView, 200);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Search.jsona != null;
			}
		});
	}

	private static void pull(View list, int dp) {
		// Converts dp to pixels with the screen density; at a density of 1.0, 200 dp gives the
		// move event y = 110 and the up event y = 210.
		float distance = dp * list.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		// Down, move halfway and up, 50 ms apart and all at x = 50, make one downward drag of the
		// full distance from y = 10.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	@Test
	public void eachWidgetButtonStartsItsScreenAndTheConfigureStepKeepsTheWidget() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int[] layouts = {R.layout.mainclean, R.layout.maincleandark};
		Class<?>[] providers = {WidgetProvider.class, WidgetProviderDark.class};
		// Index p pairs each provider class with its layout: WidgetProvider with mainclean and
		// WidgetProviderDark with maincleandark.
		for (int p = 0; p < 2; p++) {
			@SuppressWarnings("unchecked")
			int widget = shadowOf(manager).createWidget((Class<? extends AppWidgetProvider>) providers[p], layouts[p]);
			View views = shadowOf(manager).getViewFor(widget);
			int[] buttons = {R.id.aggiornastato, R.id.aggiungifoto, R.id.aggiungifotogalleria, R.id.nuovomessaggio};
			Class<?>[] screens = {ShareText.class, SharePhotoWidget.class, SelectAlbum.class, FacebookWVactivity.class};
			// Index b pairs each button id with the screen it has to start, in the same order in
			// both arrays; both widgets are checked against the same four screens.
			for (int b = 0; b < 4; b++) {
				views.findViewById(buttons[b]).performClick();
				// Widget clicks start their activities through the application context, so the
				// started intent is read from the app's shadow and not from an activity's.
				Intent started = shadowOf(app).getNextStartedActivity();
				assertEquals(screens[b].getName(), started.getComponent().getClassName());
			}
		}
		// The widget id 7 must be echoed back in the result; the default of 0 passed to
		// getIntExtra makes a missing extra fail the check.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		WidgetConfigure step = Robolectric.buildActivity(WidgetConfigure.class, configure).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
		assertEquals(7, shadowOf(step).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void shortcutReturnsTheComposeScreenWithItsNameAndIcon() {
		ShortcutShareText shortcut = Robolectric.buildActivity(ShortcutShareText.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		// The shortcut screen delivers its result during setup and finishes at once, with nothing
		// shown to the user.
		assertTrue(shortcut.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(shortcut).getResultCode());
		Intent result = shadowOf(shortcut).getResultIntent();
		Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ShareText.class.getName(), launch.getComponent().getClassName());
		assertEquals(app.getString(R.string.ffwrite), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertTrue(icon.resourceName.endsWith("drawable/iconsharetext"));
	}

	@Test
	public void connectivityChangeSwitchesTheMainScreenWebViewCacheModeToo() throws Exception {
		signIn();
		// Writes latuaprimavolta and fastbar through StringPreferences into the "ff" file before
		// the main screen is built, since that screen reads them while it starts.
		new StringPreferences(app, app.getSharedPreferences("ff", 0)).edit()
				.putBoolean("latuaprimavolta", true).putBoolean("fastbar", false).commit();
		Hackbook main = Robolectric.buildActivity(Hackbook.class).setup().get();
		idle();
		assertEquals(WebSettings.LOAD_DEFAULT, main.webView.getSettings().getCacheMode());
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is not restored here because Robolectric resets shadow state before the next
		// test.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(WebSettings.LOAD_CACHE_ONLY, main.webView.getSettings().getCacheMode());
	}
}
