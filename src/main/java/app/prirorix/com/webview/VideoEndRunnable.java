/*
 * Runs on the main thread after a page's video ends and hides the fullscreen view, unless the
 * chrome client was cleared by destroy.
 */
package app.prirorix.com.webview;

final class VideoEndRunnable implements Runnable {

	final VideoJsBridge bridge;

	VideoEndRunnable(VideoJsBridge jsb) {			
		bridge = jsb;
	}

	@Override
	public final void run() {
		
		if (bridge.webView.chromeClient != null) {
			bridge.webView.chromeClient.onHideCustomView();
		}
		
	}
}
