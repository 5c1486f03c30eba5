package app.prirorix.com.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * A listener for getting important callback events of a WebChromeClient.
 * Not all methods such as Console messages are relevant here.
 *
 */
public interface ChromeEventListener {
	
	/**
	 * Called when a webpage initiates a file chooser prompt.
	 * @param filePathCallback
	 * @param fileChooserParams
	 * @return true if the app shows a file chooser itself, false otherwise.
	 */
	public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
	
	/**
	 * Called with a new progress, as an integer between 0 (nothing loaded) and 100 (fully loaded).
	 * @param newProgress
	 */
	public void onProgressChanged(int newProgress);
	
	/**
	 * Called when a webpage asks the browser to show a geolocation prompt while geolocation
	 * is not granted.
	 */
	public void showCheckinDialog();
	
	/**
	 * Called when a webpage asks the browser to hide a geolocation prompt.
	 */
	public void dismissCheckinDialog();

}
