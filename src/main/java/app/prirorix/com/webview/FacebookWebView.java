package app.prirorix.com.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class FacebookWebView extends WebView {
	
final boolean builtInZoom = true;
final WebSettings.PluginState pluginState = WebSettings.PluginState.ON_DEMAND;
	final boolean zoomSupported = true;
	final boolean savePassword = false;
	final boolean saveFormData = false;
	final boolean domStorageEnabled = true;
	final boolean wideViewPort = false;
	final boolean overviewMode = true;
	final boolean zoomControls = true;
	final boolean builtInZoomControls = true;
	final int cacheMode = WebSettings.LOAD_DEFAULT;
        final WebSettings.RenderPriority renderPriority = WebSettings.RenderPriority.HIGH;
	final int scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_INSET;

	private boolean initialized = false;
	private boolean scriptInjected = false;
	private Context context = null;
	private WebSettings webSettings = null;
	private PageWebViewClient pageClient = null;
	WebViewFullscreenHelper chromeClient = null;
	
	
	@SuppressWarnings("unused")
	public FacebookWebView(Context context) {
		this(context, null);
	}
	
	
	public FacebookWebView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}
	
	public FacebookWebView(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);

		if (isInEditMode()) {
			return;
		}
		
		this.context = context;
		
		scriptInjected = false;
		
		pageClient = new PageWebViewClient();
		setWebViewClient(pageClient);
		
		webSettings = getSettings();
	
				
		initialized = true;
	}
	
	/**
	 * Injects the JavaScript bridge that reports the end of HTML5 videos, once. The object is injected
	 * into the JavaScript context of the main frame under the name "_VideoEnabledWebView".
	 */
	private void addVideoInterface() {
		if (scriptInjected) {
			return;
		} else {
			addJavascriptInterface(new VideoJsBridge(this), "_VideoEnabledWebView");
			scriptInjected = true;
		}
	}
	
	
	/**
	 * Returns the chrome client video handler.
	 * @return
	 */
	public WebViewFullscreenHelper getChromeHelper() {
		return chromeClient;
	}
	
	/**
	 * Specifies the container of the video player, if using inline HTML5 video.
	 * @param videoContainer
	 */
	public void setFullscreenContainer(FrameLayout videoContainer) {
		if (!initialized || chromeClient == null) {
			throw new IllegalStateException("The WebView must be initialized first.");
		}
		
		chromeClient.setVideoContainer(videoContainer);
	}
	
	/**
	 * Assigns a listener to geolocation, progress and FileChooser events.
	 * @param listener
	 */
	public void addListener(ChromeEventListener listener) {
		if (!initialized || chromeClient == null) {
			throw new IllegalStateException("The WebView must be initialized first.");
		}
		
		chromeClient.setChromeEventListener(listener);
	}
	
	/**
	 * Assigns a listener to page load events.
	 * @param listener
	 */
	public void addListener(PageListener listener) {
		if (!initialized || pageClient == null) {
			throw new IllegalStateException("The WebView must be initialized first.");
		}
		
		pageClient.setPageListener(listener);
	}
	
	/**
	 * Sets whether links outside the site go to the page listener; when false the link handling
	 * is bypassed, so that every link loads in this WebView.
	 * @param openExternally
	 */
	public void setOpenLinksExternally(boolean openExternally) {
		if (!initialized || pageClient == null) {
			throw new IllegalStateException("The WebView must be initialized first.");
		}
		
		pageClient.setExternalLinksBlocked(!openExternally);
	}
	
	/**
	 * Puts back the defaults of the settings the host reapplies on every resume: links outside the
	 * site open externally and images load.
	 */
	public void reset() {
		setOpenLinksExternally(true);
		webSettings.setBlockNetworkImage(false);
	}
	
	/**
	 * Applies the default settings of this WebView, denies geolocation and enables the file chooser.
	 */
	public void initialize() {
		setScrollBarStyle(scrollBarStyle);
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(pluginState);
		webSettings.setSupportZoom(7 > 4);

		if (Build.VERSION.SDK_INT > 10) {
			webSettings.setDisplayZoomControls(true);
		}
		webSettings.setBuiltInZoomControls(builtInZoom);
		webSettings.setSaveFormData(saveFormData);
		webSettings.setSavePassword(savePassword);
		webSettings.setDomStorageEnabled(domStorageEnabled);
		
		webSettings.setUseWideViewPort(true);
	
		webSettings.setLoadWithOverviewMode(overviewMode);
	
		
		webSettings.setCacheMode(cacheMode);
		
		chromeClient.setGeolocationGranted(false);
		chromeClient.enableFileChooser();
	}
	
	public WebSettings getWebSettings() {
		return webSettings;
	}
	
	/**
	 * Allows web pages in this WebView to access the geolocation.
	 */
	public void grantGeolocation() {
		if (!initialized || chromeClient == null) {
			throw new IllegalStateException("The WebView must be initialized first.");
		}
		
		chromeClient.setGeolocationGranted(true);
	}
	

	/**
	 * Releases the references held by the clients before destroying this WebView.
	 */
	@Override
	public void destroy() {
		initialized = false;
		
		if (chromeClient != null) {
			chromeClient.clearReferences();
		}
		
		if (pageClient != null) {
			pageClient.clearPageListener();
		}
		
		context = null;
		webSettings = null;
		pageClient = null;
		chromeClient = null;
		
		super.destroy();
	}
	
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		addVideoInterface();
		
		super.loadData(data, mimeType, encoding);
	}
	
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
			String encoding, String historyUrl) {
		addVideoInterface();
		
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}
	
	@Override
	public void loadUrl(String url) {
		addVideoInterface();
		
		super.loadUrl(url);
	}
	
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		addVideoInterface();
		
		super.loadUrl(url, additionalHttpHeaders);
	}
	

	@Override
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && chromeClient != null && chromeClient.isVideoContainerVisible()) {
			chromeClient.onHideCustomView();
			
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Enables JavaScript and keeps a reference to the client if it is a WebViewFullscreenHelper.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebChromeClient(WebChromeClient client) {
	
		
		getSettings().setJavaScriptEnabled(true);
		
		if (client instanceof WebViewFullscreenHelper) {
			chromeClient = (WebViewFullscreenHelper) client;
		}

		super.setWebChromeClient(client);
	}
	
}
