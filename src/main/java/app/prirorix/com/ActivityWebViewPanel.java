/*
 * Binds the fullscreen web-view helper to a Hackbook activity, handing the three views and the web
 * view straight to the superclass constructor.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;

import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.WebViewFullscreenHelper;

final class ActivityWebViewPanel extends WebViewFullscreenHelper {

	final Hackbook activity;

	ActivityWebViewPanel(Hackbook h, View v, ViewGroup vg, View vi,
			FacebookWebView fwv) {
		super(v, vg, vi, fwv);
		this.activity = h;

	}

}
