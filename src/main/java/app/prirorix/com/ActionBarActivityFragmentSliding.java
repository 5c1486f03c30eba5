/*
 * Abstract sliding-menu activity base that applies preference-driven theming, image options and a
 * Facebook UiLifecycleHelper, and adds helpers for starting activities with scene transitions and
 * for setting an exit transition. onCreate reads "font" and "background", sets a theme on API 21+,
 * builds display options and creates the helper, which the lifecycle overrides then feed;
 * ActionBarHelper's onStart and onStop run at the start of onCreate and in onPostCreate. It also
 * holds protected connectivity, cookie, web view and file-callback fields for subclasses, all
 * starting null except loadingEnabled, which starts true.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import app.prirorix.com.webview.FacebookWebView;
import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public abstract class ActionBarActivityFragmentSliding extends
		SlidingFragmentActivity {

	final ActionBarHelper themeHelper = ActionBarHelper.createHelper(this);
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public UiLifecycleHelper lifecycleHelper;
	SharedPreferences preferences;
	public int background;
	DisplayImageOptions displayOptions;

	protected ConnectivityManager connectivityManager = null;
	protected CookieSyncManager cookieManager = null;
	protected FacebookWebView webView = null;
	protected WebSettings webSettings = null;
	protected ValueCallback<Uri> filePathCallback = null;
	protected ValueCallback<Uri[]> filePathCallbacks = null;
	protected boolean loadingEnabled = true;
	protected String pendingUrl = null;

	private boolean stateSaved;
	/**
	 * On API 21+, the launch carries a scene-transition bundle from this activity, so window
	 * transitions such as the Slide from applyExitTransition can play. Older versions start the
	 * activity plainly.
	 */
	public final void startActivityWithTransition(final Intent intent) {
		if (Build.VERSION.SDK_INT >= 21) {
			startActivity(
					intent,
					ActivityOptions.makeSceneTransitionAnimation(this)
							.toBundle());

		} else {
			startActivity(intent);
		}
	}
    /**
     * Before API 21, overridePendingTransition affects only the latest start or finish, so this
     * must be called right after starting the next activity. On 21+, the Slide is set in advance
     * for later transitions.
     */
    public final void applyExitTransition(){
        if(Build.VERSION.SDK_INT >= 21){
            getWindow().setExitTransition(new Slide());
        }else{
        	overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        	}
    }
    /**
     * Declared below the methods, but field initializers still run at construction, so this
     * callback exists before onCreate passes it to the helper.
     */
    private Session.StatusCallback statusCallback = new FacebookSessionCallback(this);
	/**
	 * An instance field here, so each activity keeps its own value.
	 */
	int fontStyle;
	
	@Override
	public MenuInflater getMenuInflater() {
		return themeHelper.getMenuInflater(super.getMenuInflater());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (Build.VERSION.SDK_INT >= 21) {
			finishAfterTransition();
		} else {
			super.onBackPressed();
			overridePendingTransition( R.anim.indialogz, R.anim.outdialogz );
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeHelper.onStart();
		
		preferences = new StringPreferences(this, getSharedPreferences("ff",
				Context.MODE_PRIVATE));
		fontStyle = preferences.getInt("font", 1);
		background = preferences.getInt("background", 5);
		// Background values 9, 8 and 7 select the blue, orange and black themes on API 21+; the
		// default 5 keeps the current theme.
		if (Build.VERSION.SDK_INT >= 21) {
			if (background == 9) {
				this.setTheme(R.style.AppThemeBlue);
			} else {
				if (background == 8) {
					this.setTheme(R.style.AppThemeOrange);
				} else {
					if (background == 7) {
						this.setTheme(R.style.AppThemeBlack);
					}
				}
			}
		}
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

        lifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		lifecycleHelper.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;

		result |= themeHelper.onCreateOptionsMenu(menu);

		result |= super.onCreateOptionsMenu(menu);

		return result;
	}

	@Override
	public void onDestroy() {
		// Any exception from the helper is discarded so that super.onDestroy still runs.
		try {
			lifecycleHelper.onDestroy();
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.onPause();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		themeHelper.onStop();

	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// The framework's own view and fragment state is written to outState first.
		super.onSaveInstanceState(outState);
		stateSaved = true;
		lifecycleHelper.onSaveInstanceState(outState);
	}

	/**
	 * Session-state hook of FacebookSessionCallback; this base activity does nothing on a change.
	 */
	static void onSessionStateChanged() {
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		themeHelper.setTitle(title);
		super.onTitleChanged(title, color);
	}


}
