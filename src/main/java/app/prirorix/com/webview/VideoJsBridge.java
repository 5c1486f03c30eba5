package app.prirorix.com.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Used to handle a JavaScript bridge for YouTube events.
 * 
 */
public final class VideoJsBridge {

	final FacebookWebView webView;

	public VideoJsBridge(final FacebookWebView wv) {
		webView = wv;
	}

	@JavascriptInterface
	public final void notifyVideoEnd() { // Must match Javascript interface
                                                // method of WebViewFullscreenHelper
		// This code is not executed in the UI thread, so we must force that to happen

		new Handler(Looper.getMainLooper()).post(new VideoEndRunnable(this));
	}

}
