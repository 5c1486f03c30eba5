/*
 * Extends WebViewFullscreenHelper only to keep a reference to the owning activity. The three views
 * and the web view are passed unchanged to the superclass constructor.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;

import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.WebViewFullscreenHelper;

final class ActivityFullscreenHelper extends WebViewFullscreenHelper
{

  final BaseFacebookWebViewActivity activity;

   ActivityFullscreenHelper(BaseFacebookWebViewActivity baseFacebookWebViewActivity, View view, ViewGroup viewgroup, View view1, FacebookWebView facebookwebview)
  {
        super(view, viewgroup, view1, facebookwebview);
        activity = baseFacebookWebViewActivity;
  }
}
