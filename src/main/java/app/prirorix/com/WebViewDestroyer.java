/*
 * Runnable that destroys the owning activity's web view, then clears the field so the activity no
 * longer refers to it.
 */
package app.prirorix.com;

final class WebViewDestroyer implements Runnable
{

  final BaseFacebookWebViewActivity activity;

   WebViewDestroyer(BaseFacebookWebViewActivity baseFacebookWebViewActivity)
  {
        activity = baseFacebookWebViewActivity;
  }

    @Override
  public final void run()
  {
        activity.webView.destroy();
        activity.webView = null;
  }
}
