/*
 * Page load start and finish events, and off-site links, from PageWebViewClient.
 */
package app.prirorix.com.webview;

public interface PageListener {
	public void onPageLoadFinished();
	public void onPageLoadStarted();
	public void openExternalUrl(String url);
}
