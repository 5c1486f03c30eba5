package app.prirorix.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import app.prirorix.com.webview.ChromeEventListener;
import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.PageListener;
import app.prirorix.com.webview.WebViewFullscreenHelper;
import app.prirorix.com.webview.WebViewProxyUtil;
import app.fastpro.com.R;

/**
 * Activity holding one FacebookWebView. The subclass sets its layout in initLayout; the web view
 * is then added to the root of that layout, with a hidden container for full-screen video next to
 * it. The subclass loads the first page in initContent and reapplies its settings in onResumeLoad,
 * which runs on every resume but the first.
 */
public abstract class BaseFacebookWebViewActivity extends Activity implements PageListener,
		ChromeEventListener {

	protected FacebookWebView webView;
	/**
	 * The theme's "font" preference: 1 is the light theme (dark menu icons), other values dark.
	 */
	protected int webViewMode;
	private WebSettings webSettings;
	private WebViewFullscreenHelper videoChromeClient;
	private BroadcastReceiver connectivityReceiver = new ActivityFinishReceiver(this);
	private AlertDialog checkinDialog = null;
	// initContent has just loaded the page and applied the settings: the first resume skips them.
	private boolean created;

	protected abstract void initLayout();

	protected abstract void initContent(Bundle savedInstanceState);

	protected abstract void onResumeLoad();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webViewMode = new StringPreferences(this, getSharedPreferences("ff", 0)).getInt("font", 1);

		initLayout();

		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		ViewGroup nonVideoLayout = (ViewGroup) content.getChildAt(0);
		FrameLayout videoLayout = new FrameLayout(this);
		videoLayout.setVisibility(View.GONE);
		content.addView(videoLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		webView = new FacebookWebView(this);
		// Index 0 keeps the layout's own views (the loading bar) drawn over the page.
		nonVideoLayout.addView(webView, 0, new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		View loadingVideoView = getLayoutInflater().inflate(R.layout.video_loading_progress, null);
		videoChromeClient = new ActivityFullscreenHelper(this, nonVideoLayout, videoLayout,
				loadingVideoView, webView);
		videoChromeClient.setFullscreenToggleListener(new FullscreenToggle2(this));
		webView.setWebChromeClient(videoChromeClient);

		webView.initialize();
		webView.setFullscreenContainer(videoLayout);
		webView.addListener((PageListener) this);
		webView.addListener((ChromeEventListener) this);

		webSettings = webView.getWebSettings();

		initContent(savedInstanceState);
		created = true;
	}

	/**
	 * Shows the home button next to the up arrow; getActionBar may be null if the theme has no
	 * action bar.
	 */
	final void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}

	final void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	final void restoreInstanceState(Bundle savedInstanceState) {
		if (webView != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	/**
	 * Picks the user agent for the site version, as the main screen does: the first flag asks for
	 * a non-default site, the second keeps the page width (mobile), the third the basic site. Any
	 * other combination restores the WebView's own user agent.
	 */
	final void applySettings(boolean desktop, boolean keepPageWidth, boolean basic) {
		if (webSettings == null) {
			return;
		}
		if (desktop && keepPageWidth && !basic) {
			// API 18 and older get an older Android user agent string, newer releases a
			// Chrome-based one.
			if (Build.VERSION.SDK_INT <= 18)
				webSettings
				.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.3.3; en-gb; Nexus S Build/GRI20) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			else
				webSettings
				.setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LRX21O) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/37.0.0.0 Mobile Safari/537.36");
		} else if (desktop && !keepPageWidth && !basic) {
			webSettings
			.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63 Safari/537.36");
		} else if (desktop && keepPageWidth && basic) {
			webSettings
			.setUserAgentString("Mozilla/5.0 (Android; Mobile; rv:13.0) Gecko/13.0 Firefox/13.0");
		} else {
			webSettings.setUserAgentString(null);
		}
	}

	/**
	 * Puts back the defaults that the settings are then reapplied over: links outside the site
	 * open externally and images load.
	 */
	final void resetWebSettings() {
		if (webView != null) {
			webView.reset();
		}
	}

	final void setOpenLinksInside(boolean inside) {
		if (webView != null) {
			webView.setOpenLinksExternally(!inside);
		}
	}

	final void setBlockImages(boolean block) {
		if (webSettings != null) {
			webSettings.setBlockNetworkImage(block);
		}
	}

	/**
	 * A missing or non-numeric port (-1) leaves the web view without a proxy.
	 */
	final void setProxy(String host, int port) {
		if (webView != null && !TextUtils.isEmpty(host) && port > 0) {
			WebViewProxyUtil.setProxy(getApplicationContext(), webView, host, port);
		}
	}

	/**
	 * The web view must already be detached from its layout; it is destroyed one second later.
	 */
	final void releaseWebView() {
		if (webView != null) {
			webView.removeAllViews();
			new Handler().postDelayed(new WebViewDestroyer(this), 1000);
		}
	}

	/**
	 * Connectivity changed: pages come from the cache only while offline.
	 */
	final void handleBroadcast() {
		if (webSettings == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		if (webView != null) {
			webView.onResume();
		}
		handleBroadcast();
		if (created) {
			created = false;
		} else {
			onResumeLoad();
		}
	}

	@Override
	public void onPause() {
		unregisterReceiver(connectivityReceiver);
		if (webView != null) {
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in initContent to limit web state restoration to 30 minutes.
		outState.putLong("_instance_save_state_time", System.currentTimeMillis());
		if (webView != null) {
			webView.saveState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.getChromeHelper() != null
				&& webView.getChromeHelper().onBackPressed()) {
			return;
		}
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onPageLoadStarted() {
	}

	@Override
	public final void onPageLoadFinished() {
	}

	@Override
	public final void openExternalUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public final boolean showFileChooser(ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		return false;
	}

	@Override
	public final void onProgressChanged(int newProgress) {
	}

	@Override
	public final void showCheckinDialog() {
		checkinDialog = new AlertDialog.Builder(this).create();
		checkinDialog.setTitle(getString(R.string.checkin));
		checkinDialog.setMessage(getString(R.string.txt_checkins_disables));
		checkinDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				getString(R.string.ok), new DialogDismissListener(this));
		checkinDialog.show();
	}

	@Override
	public final void dismissCheckinDialog() {
		if (checkinDialog != null && checkinDialog.isShowing()) {
			checkinDialog.dismiss();
			checkinDialog = null;
		}
	}
}
