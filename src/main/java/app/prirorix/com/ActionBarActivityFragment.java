/*
 * Abstract FragmentActivity base whose onCreate reads "font" and "background" from the "ff"
 * preferences, picks a theme on API 21+, builds two image display option sets, and starts a
 * Facebook UiLifecycleHelper that the lifecycle overrides then feed. ActionBarHelper's onStart and
 * onStop bracket the creation phase, running at the start of onCreate and in onPostCreate; the
 * helper also wraps the menu inflater, the options menu and the title. updateActionBar recolors
 * the action bar and needs onCreate to have set preferences first.
 */
package app.prirorix.com;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class ActionBarActivityFragment extends FragmentActivity {
    
	final ActionBarHelper themeHelper = ActionBarHelper.createHelper(this);
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	SharedPreferences preferences;
	public int background;
	DisplayImageOptions displayOptions;
	DisplayImageOptions roundedOptions;
	
	private UiLifecycleHelper lifecycleHelper;
	private boolean stateSaved;
	private Session.StatusCallback statusCallback = new SessionStateCallback(this);
	/**
	 * Static, so one value is shared by every instance of this class and its subclasses. Each
	 * onCreate overwrites it, and updateActionBar in any live instance reads the last stored
	 * value.
	 */
	static int fontStyle;	
	    
	/**
	 * Session-state hook of SessionStateCallback; this base activity does nothing on a change.
	 */
	static void updateUI() {
	}
	        
	/**
	 * Sets the white logo and, for a non-null title, spans the title white from 0 to its length.
	 */
	private static void applyTitleStyle(ActionBar bar) {
	      bar.setLogo(R.drawable.dexpand_white);
	      // Set Title Text Color to White.
	      if (bar.getTitle() != null) {
	        Spannable text = new SpannableStringBuilder(bar.getTitle());
	        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, bar.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	        bar.setTitle(text);
	      }
	    }

	    public final void updateActionBar() {
	        ActionBar actionBar = getActionBar();
	        // Background 6 or above colors the bar from "bkgcolor" (default white). A value of 0
	        // gives a 0xFF232323 bar with a white title. Other values, such as the default 5, only
	        // swap in the dark logo.
	        if(background>5)
	        {
	        if (actionBar != null) {	        	
	        	actionBar.setBackgroundDrawable(new ColorDrawable(preferences.getInt("bkgcolor",Color.WHITE)));
	        	actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowTitleEnabled(true);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeHelper.onStart();
		preferences = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		fontStyle = preferences.getInt("font", 1);
		// The defaults are font 1 and background 5, which keep the current theme and leave
		// updateActionBar on its logo-only path.
		background = preferences.getInt("background", 5);
	    // Only the values 9, 8 and 7 change the theme, and only on API 21+; other values leave it
	    // as is.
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
		// RGB_565 stores 2 bytes per pixel instead of 4, so a 100 by 100 image takes about 20,000
		// bytes rather than 40,000. Images with no URI, or that fail to load, show as transparent.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_download)
		.showImageForEmptyUri(android.R.color.transparent)
		.showImageOnFail(android.R.color.transparent)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Variant for round images: corners are cut with a 90-pixel radius and EXIF orientation is
		// honored. A blank drawable stands in while loading or for a missing URI, and an error
		// drawable on failure.
		roundedOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.blank)
        .showImageForEmptyUri(R.drawable.blank).displayer(new RoundedBitmapDisplayer(90))
        .showImageOnFail(R.drawable.ov_photo_error_48)
        .build();

		 lifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		 lifecycleHelper.onCreate(savedInstanceState);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;

		// Both calls always run because |= does not short-circuit; the result is true if either
		// returns true.
		result |= themeHelper.onCreateOptionsMenu(menu);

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
		themeHelper.onStop();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    lifecycleHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    stateSaved = true;
	    super.onSaveInstanceState(outState);
	    lifecycleHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		themeHelper.setTitle(title);
		super.onTitleChanged(title, color);
	}
 
}
