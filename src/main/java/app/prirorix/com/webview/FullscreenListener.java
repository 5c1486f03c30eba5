/*
 * Told true when a video enters fullscreen, false when it leaves.
 */
package app.prirorix.com.webview;

public interface FullscreenListener {
	
	public void setFullscreen(boolean fullscreen);
	
}
