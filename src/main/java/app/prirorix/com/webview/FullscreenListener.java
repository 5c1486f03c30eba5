package app.prirorix.com.webview;

public interface FullscreenListener {
	
	public void onFullscreenChanged(boolean fullscreen);
	
}
