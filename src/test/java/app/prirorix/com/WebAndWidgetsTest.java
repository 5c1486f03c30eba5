package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;

import app.fastpro.com.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Issue 13: the in-app web page (site version, user agent, proxy, Orbot, cache mode), the friends
 * list, Search, the widgets, the shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndWidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearProxy() {
		for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"})
			System.clearProperty(key);
	}

	private SharedPreferences.Editor webPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private FacebookWVactivity openPage(Intent intent) {
		FacebookWVactivity page = Robolectric.buildActivity(FacebookWVactivity.class, intent).setup().get();
		idle();
		return page;
	}

	private static String loaded(FacebookWVactivity page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void sideMenuRowOpensItsPageWithTheSiteVersionAndUserAgentOfThePreference() {
		webPrefs().putString("prefs_mobile_site", "mobile").putBoolean("prefs_block_images", true).commit();
		// as the side menu's search row (SearchClickListener) builds it
		Intent row = new Intent(app, FacebookWVactivity.class);
		row.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		row.putExtra("url", "https://m.facebook.com/search/?refid=8");
		row.putExtra("nomargins", false);
		FacebookWVactivity page = openPage(row);
		assertEquals("https://m.facebook.com/search/?refid=8", loaded(page));
		assertTrue(page.webView.getSettings().getUserAgentString().contains("Nexus 5"));
		assertTrue(page.webView.getSettings().getBlockNetworkImage());

		// no page asked: the site version's home, with the desktop user agent
		webPrefs().putString("prefs_mobile_site", "desktop").commit();
		page = openPage(new Intent(app, FacebookWVactivity.class));
		assertEquals("https://www.facebook.com", loaded(page));
		assertTrue(page.webView.getSettings().getUserAgentString().contains("Macintosh"));

		webPrefs().putString("prefs_mobile_site", "zero").commit();
		assertEquals("https://0.facebook.com", loaded(openPage(new Intent(app, FacebookWVactivity.class))));
	}

	@Test
	public void proxyPreferenceGivesTheWebViewItsProxyUnlessThePortIsNotANumber() {
		webPrefs().putBoolean("prefs_enable_proxy", true).putString("prefs_proxy_host", "10.0.0.7")
				.putString("prefs_proxy_port", "8118").commit();
		openPage(new Intent(app, FacebookWVactivity.class));
		assertEquals("10.0.0.7", System.getProperty("http.proxyHost"));
		assertEquals("8118", System.getProperty("https.proxyPort"));

		clearProxy();
		webPrefs().putString("prefs_proxy_port", "eighty").commit();
		openPage(new Intent(app, FacebookWVactivity.class));
		assertNull(System.getProperty("http.proxyHost"));
	}

	@Test
	public void orbotIsAskedToStartOnlyWhenInstalledAndNotRunning() {
		webPrefs().putBoolean("prefs_enable_proxy", true).putString("prefs_proxy_host", "127.0.0.1")
				.putString("prefs_proxy_port", "8118").commit();
		openPage(new Intent(app, FacebookWVactivity.class));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PackageInfo orbot = new PackageInfo();
		orbot.packageName = "org.torproject.android";
		orbot.applicationInfo = new ApplicationInfo();
		orbot.applicationInfo.packageName = orbot.packageName;
		shadowOf(app.getPackageManager()).installPackage(orbot);
		FacebookWVactivity page = openPage(new Intent(app, FacebookWVactivity.class));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.start_orbot_), shadowOf(dialog).getTitle().toString());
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
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(WebSettings.LOAD_CACHE_ONLY, settings.getCacheMode());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
	}
}
