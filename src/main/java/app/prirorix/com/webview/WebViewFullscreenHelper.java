package app.prirorix.com.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class WebViewFullscreenHelper extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	
		private FullscreenListener fullscreenListener;
		private FrameLayout videoContainer = null;
	private Context context = null;
	private boolean geolocationGranted = false;	
	private boolean fileChooserEnabled = false;
	private View placeholderView = null;
	private Bitmap defaultVideoPoster = null;
		private ViewGroup contentContainer;
	private ChromeEventListener chromeEventListener = null;
		private View contentView;
	private FrameLayout customViewContainer;

	private boolean customViewShowing;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private View loadingView;
	private FacebookWebView webView;

	/**
	 * Builds a video enabled WebChromeClient.
	 * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes fullscreen.
	 * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
	 * @param loadingView A View to be shown while the video is loading (typically a ProgressBar). It is hidden when the WebChromeClient is constructed.
	 * @param webView The owner WebView, used to detect the end of YouTube videos.
	 */
	public WebViewFullscreenHelper(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, FacebookWebView webView) {
		super();

		this.contentView = activityNonVideoView;
		this.contentContainer = activityVideoView;
		this.loadingView = loadingView;
		this.webView = webView;
				
		customViewShowing = false;
		
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.GONE);
		}
	}
	

	public WebViewFullscreenHelper() {
		super();
	}
	
	/**
	 * Sets the container of the video player, if using inline HTML5 video.
	 * @param container
	 */
	public void setVideoContainer(FrameLayout container) {
		videoContainer = container;
	}
	
	/**
	 * Set a callback that will be fired when the video starts or finishes displaying fullscreen.
	 * @param callback
	 */
	public void setFullscreenToggleListener(FullscreenListener callback) {
		this.fullscreenListener = callback;
	}
	
	/**
	 * Assigns a listener to events such as Geolocation and FileChooser prompts.
	 * @param listener
	 */
	public void setChromeEventListener(ChromeEventListener listener) {
		this.chromeEventListener = listener;
	}
	
	/**
	 * Sets whether the visiting web app is allowed to access the location of the user.
	 * @param allowed
	 */
	public void setGeolocationGranted(boolean allowed) {
		this.geolocationGranted = allowed;
	}

	/**
	 * If a custom view (i.e. the video) is currently being displayed, this method will hide it and
	 * return true. If no custom view is being displayed, it will return false.
	 * @return
	 */
	public boolean onBackPressed() {
		if (customViewShowing) {
			onHideCustomView();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Call this to destroy references and prevent memory leaks.
	 */
	public void clearReferences() {
		this.context = null;
		this.defaultVideoPoster = null;
		this.placeholderView = null;
		this.videoContainer = null;
		this.chromeEventListener = null;
	}
	
	/**
	 * If called, the file chooser prompt can be shown. Otherwise, it cannot.
	 */
	public void enableFileChooser() {
		this.fileChooserEnabled = true;
	}

		/**
	 * Returns whether the video view layout is currently visible.
	 * @return
	 */
	public boolean isVideoContainerVisible() {
		return (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE);
	}
	
	
	@Override
	public View getVideoLoadingProgressView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			return loadingView;
		} else {
			return super.getVideoLoadingProgressView();
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		onHideCustomView();
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		if (chromeEventListener != null) {
			chromeEventListener.dismissCheckinDialog();
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		if (!geolocationGranted && chromeEventListener != null) {
			chromeEventListener.showCheckinDialog();
		}
		
		callback.invoke(origin, geolocationGranted, false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onHideCustomView() {
		if (customViewShowing)
		{

			contentContainer.setVisibility(View.INVISIBLE);
			contentContainer.removeView(customViewContainer);
			contentView.setVisibility(View.VISIBLE);

			if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {	
				customViewCallback.onCustomViewHidden();
			}

			customViewShowing = false;
			customViewContainer = null;
			customViewCallback = null;
			
		
			if (fullscreenListener != null) {
				fullscreenListener.setFullscreen(false);
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (chromeEventListener != null) {
			chromeEventListener.onProgressChanged(progress);
		}
	}
	
	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		onShowCustomView(view, callback);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
				
		if (view instanceof FrameLayout) {
			FrameLayout frame = (FrameLayout) view;
			View focusedChild = frame.getFocusedChild();

			customViewShowing = true;
			customViewContainer = frame;
			customViewCallback = callback;	
			
			contentView.setVisibility(View.INVISIBLE);
			contentContainer.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			contentContainer.setVisibility(View.VISIBLE);
			
			// HTML 5 video listeners
			if (focusedChild instanceof VideoView) {
				VideoView videoView = (VideoView) focusedChild;
				videoView.setOnPreparedListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnErrorListener(this);
			}
			
			// YouTube ended playing listener
			else if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
				String script = "javascript:";
				script += "var _ytrp_html5_video_last;";
				script += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
				script += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
				script += "_ytrp_html5_video_last = _ytrp_html5_video;";
				script += "function _ytrp_html5_video_ended() {";
				script += "_VideoEnabledWebView.notifyVideoEnd();";// Must match the JavaScript interface name and method of VideoJsBridge
				script += "}";
				script += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
				script += "}";
				webView.loadUrl(script);
			}
			
			if (fullscreenListener != null) {
				fullscreenListener.setFullscreen(true);
			}
		}
	}

		@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		if (chromeEventListener != null && fileChooserEnabled) {
			return chromeEventListener.showFileChooser(filePathCallback, fileChooserParams);
		} else {
			return false;
		}
	}
	

}
