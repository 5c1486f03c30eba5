package app.prirorix.com.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * This class handles page loading events and tells the parent activity about
 * such events.
 * 
 */
public final class PageWebViewClient extends WebViewClient {
	private PageListener pageListener = null;
	private boolean externalLinksBlocked = false;
	
	/**
	 * Prevents leaking context by removing active references to the page view.
	 */
	public void clearPageListener() {
		pageListener = null;
	}
	
	/**
	 * Allows the parent to keep track of page events. Must call
	 * clearPageListener() before finishing.
	 * 
	 * @param listener
	 */
	public void setPageListener(final PageListener listener) {
		pageListener = listener;
	}
	
	public void setExternalLinksBlocked(boolean blocked) {
		this.externalLinksBlocked = blocked;
	}
	
	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		if (pageListener != null) {
			pageListener.onPageLoadFinished();
		}
		
	}
	
	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (pageListener != null) {
			pageListener.onPageLoadStarted();
		}

		
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

		
	}
	
	

	@Override
	public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
		WebResourceResponse result = super.shouldInterceptRequest(view, url);
		

		
		return result;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (externalLinksBlocked) {
			return false;
		}
		
		if (url.equals("about:blank")) {
			// Let the WebView load about:blank itself
			return false;
			
		} else {
			final String host = Uri.parse(url).getHost();
			
			if (host != null && (host.contains("facebook") || host.contains("fb"))) {
				// Load Facebook domain URLs in this WebView
				view.loadUrl(url);
				return false;
				
			} else {
				// Hand external links to the page listener

				
				if (pageListener != null) {
					pageListener.openExternalUrl(url);
				}
				
				return true;
			}
		}
	}

}
