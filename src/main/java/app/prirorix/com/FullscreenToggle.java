/*
 * Switches the Hackbook window into or out of fullscreen. True adds the fullscreen and
 * keep-screen-on window flags and dims the system bars. False clears both flags and restores the
 * normal bars.
 */
package app.prirorix.com;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import app.prirorix.com.webview.FullscreenListener;

final class FullscreenToggle implements FullscreenListener {
	
	final Hackbook activity;

	FullscreenToggle(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void setFullscreen(boolean state) {
		if (state) {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			activity.getWindow().setAttributes(attrs);
			// System UI visibility flags exist only from API 14, so older devices get only the
			// window flag changes.
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		} else {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			activity.getWindow().setAttributes(attrs);
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}

	}

}
