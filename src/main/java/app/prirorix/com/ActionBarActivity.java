/*
 * Abstract base activity that, on creation, reads font and background settings through a
 * StringPreferences wrapper over the "ff" preferences, applies a theme on API 21+ for background
 * values 7 to 9, builds image display options, and creates a Facebook UiLifecycleHelper that the
 * lifecycle overrides then feed. The ActivityDelegate is set up at the start of onCreate and torn
 * down in onPostCreate, and it also wraps the menu inflater, the options menu and the title.
 * updateActionBar restyles the bar from fontStyle and background, so it relies on onCreate having
 * filled preferences and those fields first.
 */
package app.prirorix.com;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;

import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ActionBarActivity  extends FragmentActivity {
    
	final ActivityDelegate themeHelper = ActivityDelegate.create(this);
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	SharedPreferences preferences;
	public int fontStyle;
	public int background;
	
	private UiLifecycleHelper lifecycleHelper;
	/**
	 * Field initializers run at construction, so this callback exists before onCreate hands it to
	 * the UiLifecycleHelper.
	 */
	private Session.StatusCallback statusCallback = new LoginStatusCallback(this);
	 DisplayImageOptions displayOptions;
	 
	    
	    /**
	     * Always switches to the white logo. When a title exists, it is rebuilt as a spannable
	     * with one white foreground span across its whole length; for example, a 4-character title
	     * gets the span 0 to 4. With a null title, only the logo changes.
	     */
	    private static void applyTitleStyle(ActionBar actionBar) {	    		   
		    actionBar.setLogo(R.drawable.dexpand_white);
		      // Set Title Text Color to White.
		      if (actionBar.getTitle() != null) {
		        Spannable text = new SpannableStringBuilder(actionBar.getTitle());
		        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, actionBar.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        actionBar.setTitle(text);
		      }
		}

	    public final void updateActionBar() {
	        ActionBar actionBar = getActionBar();
	        // Background values above 5 color the bar from the stored "bkgcolor" (white if
	        // absent). A value of 0 gives a dark bar with a white title. Any other value,
	        // including the default 5, only sets the dark logo.
	        if(background>5)
	        {
	        if (actionBar != null) {	        	
	        	actionBar.setBackgroundDrawable(new ColorDrawable(preferences.getInt("bkgcolor",Color.WHITE)));
	        	actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowTitleEnabled(true);
	        	// fontStyle 1, the default, keeps the dark logo and the title's own color; any
	        	// other value turns both white.
	        	if(fontStyle!=1){
	        		applyTitleStyle(actionBar);	        		
	        	}
	        	else{
	        		actionBar.setLogo(R.drawable.dexpand);
	        	}
	        }}
	        else{
	        	if (background==0) {
	        		actionBar.setBackgroundDrawable(new ColorDrawable(0xFF232323));
	        		applyTitleStyle(actionBar);
	        		
	        	}
				else{
					actionBar.setLogo(R.drawable.dexpand);
				}
	        	
	        }
	    }
	@Override
	public MenuInflater getMenuInflater() {
		
		return themeHelper.wrapMenuInflater(super.getMenuInflater());
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data); 
	    lifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onBackPressed() {
	    // On API 21+, finishAfterTransition runs the reverse scene transition. Older versions
	    // finish normally and then swap in custom animations, which must follow the finish to take
	    // effect.
	    if (Build.VERSION.SDK_INT >= 21) {
	        finishAfterTransition();
	    } else {
	        super.onBackPressed();
	        overridePendingTransition(R.anim.indialogz, R.anim.outdialogz );
	    }
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeHelper.setup();
		preferences = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		fontStyle = preferences.getInt("font", 1);
		background = preferences.getInt("background", 5);
	    if(Build.VERSION.SDK_INT >= 21){
	     if(background==9){
	    	 this.setTheme(R.style.AppThemeBlue);
	    	 }
	     else{
	      if (background==8) {
	    	  this.setTheme(R.style.AppThemeOrange);
	      }
	      else{
	       if (background==7) {
		     this.setTheme(R.style.AppThemeBlack);
	         }
	      }
	     }
	    }
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_download)
		.showImageForEmptyUri(android.R.color.transparent)
		.showImageOnFail(android.R.color.transparent)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		 lifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		 lifecycleHelper.onCreate(savedInstanceState);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;

		// The |= operator does not short-circuit, so both the delegate and super always run; the
		// menu shows if either returns true.
		result |= themeHelper.prepareOptionsMenu(menu);

		result |= super.onCreateOptionsMenu(menu);

		return result;
	}

	

	@Override
	public void onDestroy() {
	    lifecycleHelper.onDestroy();
	    super.onDestroy();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    lifecycleHelper.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		themeHelper.teardown();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    lifecycleHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    lifecycleHelper.onSaveInstanceState(outState);
	}

	/**
	 * Session-state hook of LoginStatusCallback; this base activity does nothing on a change.
	 */
	static void onLoginStatusChange() {
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		themeHelper.setTitle(title);
		super.onTitleChanged(title, color);
	}

	

 
}
