package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The settings screen: four tabs over a pager of PreferencesPageFragment pages (theme, story
 * layout, performance, security), the picker of downloadable backgrounds, and the rows that open
 * the language, web-view and push-app screens. The pages and their listeners reach it through the
 * static fields; every setting goes to the "ff" preferences the main screen reads.
 */
public class PreferencesFragment extends FragmentActivity {

	static SharedPreferences prefs;
	static SharedPreferences preferences;
	static Context context;
	static Activity hostActivity;
	static View hintView, pickerView, pickerCover, loadingIcon, loadingText;
	static GridView galleryGrid;
	static AsyncTask galleryLoadTask;
	static boolean galleryLoaded;
	static AnimationDrawable loadingAnimation;
	static EditText newsToOpenEditText;
	static View firstTab, secondTab, thirdTab, fourthTab;
	static View backgroundTabZero, backgroundTabOne, backgroundTabTwo, backgroundTabThree;

	ViewPager pager;
	String[] galleryImages;
	String[] backgroundNames;
	Integer imageWidth;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	View loadingBar;
	Dialog infoDialog;
	Session.StatusCallback sessionCallback;

	static void loadGalleryImages() {
		galleryLoaded = true;
	}

	static void onSessionStateChange(Session session, SessionState state) {
		if (session == Session.getActiveSession() && !state.isOpened()) {
			state.isClosed();
		}
	}

	/**
	 * The push app could not be started: its store page is opened instead.
	 */
	static void openPushAppStorePage(PreferencesFragment fragment) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=app.fast.push.com"));
			fragment.startActivity(intent);
			fragment.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} catch (Exception e) {
		}
	}

	final void requestUserId() {
		Request.newGraphPathRequest(Session.getActiveSession(), "me", new UserIdRequestCallback(this)).executeAsync();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);

		context = this;
		hostActivity = this;
		prefs = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		preferences = prefs;
		// Set again by page 2 when it is inflated; a field left from an earlier screen must not be
		// read.
		newsToOpenEditText = null;

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.color.transparent)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageWidth = UILApplication.screenWidth;
		galleryImages = new String[12];
		for (int i = 0; i < galleryImages.length; i++)
			galleryImages[i] = (i + 1) + ".jpg";
		backgroundNames = galleryImages;
		galleryLoaded = false;

		hintView = findViewById(R.id.hint);
		pickerView = findViewById(R.id.picker);
		pickerCover = findViewById(R.id.pickercover);
		loadingIcon = findViewById(R.id.loadingicon);
		loadingText = findViewById(R.id.loadingtext);
		loadingBar = findViewById(R.id.loadingbar);
		loadingAnimation = (AnimationDrawable) ((ImageView) loadingIcon).getDrawable();
		galleryGrid = (GridView) findViewById(R.id.gallerygrid);
		galleryGrid.setOnItemClickListener(new BackgroundItemClickListener(this));
		galleryLoadTask = new BackgroundPreviewLoadTask(this, (byte) 0);

		// The tab clicks and the page changes name the same four tabs.
		firstTab = backgroundTabZero = findViewById(R.id.firsttab);
		secondTab = backgroundTabOne = findViewById(R.id.secondtab);
		thirdTab = backgroundTabTwo = findViewById(R.id.thirdtab);
		fourthTab = backgroundTabThree = findViewById(R.id.fourthtab);
		firstTab.setOnClickListener(new FirstTabClickListener(this));
		secondTab.setOnClickListener(new SecondTabClickListener(this));
		thirdTab.setOnClickListener(new ThirdTabClickListener(this));
		fourthTab.setOnClickListener(new FourthTabClickListener(this));

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new BackgroundPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new BackgroundPageChangeListener((byte) 0));
		// "openlayout" (the main screen's change-layout action) opens the story layout page.
		if (getIntent().getBooleanExtra("openlayout", false))
			secondTab.performClick();
		else
			firstTab.performClick();

		findViewById(R.id.language).setOnClickListener(new LanguageSelectionClickListener(this));
		findViewById(R.id.webpreferences).setOnClickListener(new FacebookPreferencesClickListener(this));
		findViewById(R.id.pushapp).setOnClickListener(new LaunchPushAppClickListener(this));

		new HideViewCountDownTimer(this).start();
		sessionCallback = new SessionStatusCallback3(this);

		// The performance question is asked once, unless it was answered on the splash screen.
		if (!prefs.getBoolean("neveragainperform", false)) {
			infoDialog = new Dialog(this, R.style.Performance);
			infoDialog.setContentView(R.layout.firstconfiguration);
			infoDialog.findViewById(R.id.button1).setOnClickListener(new NeverAgainPerformanceClickListener(this, infoDialog));
			infoDialog.findViewById(R.id.button2).setOnClickListener(new PerformanceOffClickListener(this, infoDialog));
			infoDialog.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The number of stories to open is stored when the screen is left (1..40 by the page's
		// filter).
		if (newsToOpenEditText != null) {
			try {
				prefs.edit().putInt("newstoopen", Integer.parseInt(newsToOpenEditText.getText().toString())).commit();
			} catch (NumberFormatException e) {
			}
		}
		if (Session.getActiveSession() != null)
			Session.getActiveSession().removeCallback(sessionCallback);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Session.getActiveSession() != null)
			Session.getActiveSession().addCallback(sessionCallback);
	}
}
