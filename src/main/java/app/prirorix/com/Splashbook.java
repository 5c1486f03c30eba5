/*
 * Splashbook is the start screen that opens a Facebook session for the chosen account slot and
 * then routes the user. onCreate reads the intent extras, prepares image options and the HTTP
 * cache, and sets up a profile fragment and a settings fragment. It restores a saved session if
 * the activity is being recreated. onResume attaches listeners, so picking a slot reaches
 * onSlotChanged, which replaces the session with one built from that slot's token cache. Changes
 * in session state reach onSessionStateChange, which fetches and saves the user and then forwards
 * to ShareText, Security, Hackbook or another share screen, or keeps the fragments on screen. The
 * session field and the static Utility fields hold the shared state.
 */
package app.prirorix.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.prirorix.com.feed.PermissionSyncTask;
import app.prirorix.com.feed.PostSyncTask;
import app.fastpro.com.R;

import com.facebook.AccessToken;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.facebook.switchuser.ProfileFragment;
import com.facebook.switchuser.SettingsFragment;
import com.facebook.switchuser.Slot;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Splashbook extends ActionBarActivity {
	FrameLayout fragmentContainer;
	ImageView splashImage;
	String pushId;
	FrameLayout secondaryContainer;
	/**
	 * The session for the current slot; onSlotChanged replaces it and onCreate restores it, and
	 * state callbacks are acted on only while they come from this instance.
	 */
	Session session;
	public final String appId = "YOUR_FACEBOOK_APP_ID";


	/**
	 * Set from the "settings" extra; when it is non-null, an opened session only refreshes the
	 * settings list instead of leaving this screen.
	 */
	String settingsAction;
	// Callbacks
	public Session.StatusCallback sessionCallback;
	DisplayImageOptions imageOptions;
	String proxyUrl;
	private boolean showingSettings;
	/**
	 * Set from the "activity" extra; it picks the share screen to open once signed in, and
	 * ShareText is used for names it does not match.
	 */
	String targetActivity = null;
	ProfileFragment profileFragment;
	SettingsFragment settingsFragment;
	/**
	 * Set from the "gestisciUtenti" extra; when true, an opened session keeps this screen and its
	 * fragments visible instead of moving on.
	 */
	boolean manageUsers;
	/**
	 * Set from the "damain" extra and defaults to "no"; the value "si" makes an opened session
	 * only refresh the settings adapter.
	 */
	String domain;
	
	/**
	 * Requested through openForRead when a slot has no cached token.
	 */
	final String[] readPermissions = new String[] 
			{ "user_photos", "user_posts", "user_likes", "public_profile", "user_friends", "user_events", "user_actions:instapp", "user_managed_groups"};
	final List<String> publishPermissions = Arrays.asList("publish_actions", "publish_pages", "manage_notifications", "manage_pages", "rsvp_event", "photo_upload");
	private String notificationId;
	String notificationLink;
	Integer randomCode;
	String sharedText = null;
	String mimeType = null; 
	/**
	 * Set by onSaveInstanceState; onBackPressed then swallows one back press and clears the flag.
	 */
	boolean stateSaved = false;
	
	/*
	 * Reacts to a change of the session state and decides where to go next
	 */
	static void onSessionStateChange(Splashbook splashbook, Session session, SessionState state) {
		// Callbacks from any other session, such as one just replaced in onSlotChanged, are
		// ignored.
		if (session == splashbook.session) {
			if (state.isOpened()) {
				// fetchMe starts an asynchronous /me request, and resetFragments brings the
				// profile view back in front of the settings.
				splashbook.fetchMe();
				splashbook.resetFragments();
				PermissionSyncTask openedTask = new PermissionSyncTask();
				// On SDK 11 and later the task runs on the thread-pool executor; older releases
				// use plain execute.
				if (Build.VERSION.SDK_INT >= 11)
					openedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, splashbook);
				else
					openedTask.execute(splashbook);
			} else if (state.isClosed()) {
				// On close, saveUser(null) clears both fragment views; user.getId() then throws
				// inside saveUser's try, so the stored preferences stay as they were.
				splashbook.saveUser(null);
			}
			// Navigation happens only when the session is open; otherwise the settings list is
			// shown so an account can be picked.
			if (splashbook.session != null && splashbook.session.isOpened()) {
				try {
					Session.setActiveSession(splashbook.session);
					Utility.facebook.setSession(splashbook.session);
					splashbook.profileFragment.showBasics();
					// Shared text takes priority over every other destination; text starting with
					// "http" is sent as a link.
					if (splashbook.sharedText != null) {
						// Text shared from another app
						splashbook.finish();
						Intent intent = new Intent(splashbook, ShareText.class);
						if (splashbook.sharedText.startsWith("http"))
							intent.putExtra("link", splashbook.sharedText);
						else
							intent.putExtra("share", splashbook.sharedText);
						// The MIME type of the shared content goes along as the "action" extra.
						intent.putExtra("action", splashbook.mimeType);
						splashbook.startActivity(intent);
						splashbook.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
					} else if (splashbook.settingsAction == null) {
						if (!splashbook.domain.equals("si")) {
							// With security on, a stored code and no user management, posts are
							// synced with arguments 0 and the current user id, and then the
							// Security screen replaces this one.
							if (splashbook.preferences.getBoolean("security", false)
									&& splashbook.preferences.getString("code", null) != null && !splashbook.manageUsers) {
								PostSyncTask startupTask = new PostSyncTask();
								if (Build.VERSION.SDK_INT >= 11)
									startupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, splashbook, 0, Utility.currentUserId);
								else
									startupTask.execute(splashbook, Integer.valueOf(0), Utility.currentUserId);
								splashbook.finish();
								splashbook.startActivity(new Intent(splashbook, Security.class));
								splashbook.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
							} else if (!splashbook.manageUsers) {
								// With no target, the Hackbook screen is opened with CLEAR_TOP
								// after the same post sync.
								if (splashbook.targetActivity == null) {
									PostSyncTask startupTask = new PostSyncTask();
									if (Build.VERSION.SDK_INT >= 11)
										startupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, splashbook, 0, Utility.currentUserId);
									else
										startupTask.execute(splashbook, Integer.valueOf(0), Utility.currentUserId);
									Intent intent = new Intent(splashbook, Hackbook.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									splashbook.startActivity(intent);
									splashbook.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
									splashbook.finish();
								} else {
									splashbook.finish();
									// For example, "SharePhotoWidget" opens SharePhotoWidget; a
									// name that matches none of the three falls back to ShareText.
									splashbook.startActivity(splashbook.targetActivity.equals("ShareText")
											? new Intent(splashbook, ShareText.class)
											: splashbook.targetActivity.equals("SharePhotoWidget")
											? new Intent(splashbook, SharePhotoWidget.class)
											: splashbook.targetActivity.equals("SharePictureGallery")
											? new Intent(splashbook, SharePictureGallery.class)
											: new Intent(splashbook, ShareText.class));
									splashbook.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
								}
							} else {
								// In user-management mode the screen stays and the user and
								// fragments are refreshed.
								splashbook.fragmentContainer.setVisibility(View.VISIBLE);
								splashbook.fetchMe();
								splashbook.resetFragments();
							}
						} else {
							splashbook.settingsFragment.setAdapter();
						}
					} else {
						splashbook.fragmentContainer.setVisibility(View.VISIBLE);
						splashbook.settingsFragment.setAdapter();
					}
				} catch (Exception e) {
					// Any failure while routing is only printed, and the activity stays where it
					// is.
					e.printStackTrace();
				}
			} else {
				splashbook.fragmentContainer.setVisibility(View.VISIBLE);
				splashbook.settingsFragment.setAdapter();
			}
		}
	}

	static void onUserFetched(Splashbook splashbook, GraphUser user) {
		splashbook.saveUser(user);
	}

	/*
	 * Closes the current session and opens the one of the selected slot
	 */
	static void onSlotChanged(Splashbook splashbook, Slot slot) {
		// The old session is closed before it is replaced, and a null slot leaves no session at
		// all.
		if (splashbook.session != null) {
			splashbook.session.close();
			splashbook.session = null;
		}
		if (slot != null) {
			Utility.switchUserSlot = slot;
			Utility.currentUserId = slot.getUserId();
			try {
				// A failure to read the name is ignored and leaves the previous name in place.
				Utility.currentUserName = slot.getUserName();
			} catch (Exception e) {}
			// The slot's own token cache keeps each account's login apart.
			splashbook.session = new Session.Builder(splashbook).setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache()).build();
			splashbook.session.addCallback(splashbook.sessionCallback);
			if (!splashbook.session.isOpened()) {
				// A non-empty cached token is reopened directly without a login screen; otherwise
				// openForRead asks for the read permissions, and the answer arrives through
				// onActivityResult.
				if (splashbook.session.getAccessToken() != null && splashbook.session.getAccessToken().length() > 0) {
					// Reuse the cached token of the slot
					AccessToken token = AccessToken.createFromExistingAccessToken(splashbook.session.getAccessToken(), null,
							null, null, null);
					splashbook.session.open(token, splashbook.sessionCallback);
					Session.setActiveSession(splashbook.session);
				} else {
					Session.OpenRequest request = new Session.OpenRequest(splashbook);
					request.setLoginBehavior(slot.getLoginBehavior());
					request.setPermissions(Arrays.asList(splashbook.readPermissions));
					request.setRequestCode(64206);
					splashbook.session.openForRead(request);
				}
			}
			// The active session is set even when the built session was already open.
			Session.setActiveSession(splashbook.session);
			Utility.facebook.setSession(splashbook.session);
		}
	}

	/**
	 * Both fragments are updated first; per-user preferences are rewritten only when the id
	 * differs from the stored "id", and security, code and permissions are cleared so a new
	 * account does not inherit them.
	 */
	private void saveUser(GraphUser user) {
		settingsFragment.updateViewForUser(user);
		profileFragment.updateViewForUser(user);
		try {
			if (!user.getId().equals(preferences.getString("id", null))) {
				Utility.currentUserId = user.getId();
				Utility.currentUserName = user.getUsername();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("id", user.getId());
				editor.putLong("deltafriends", 0);
				editor.remove("security");
				editor.remove("code");
				editor.remove("permissions");
				editor.putString("userName", user.getFirstName() + " " + user.getLastName());
				editor.putString("userPicture", user.getId());
				
				// SDK 9 and below write synchronously with commit; newer releases use the
				// asynchronous apply.
				if (Build.VERSION.SDK_INT <= 9)
					editor.commit();
				else
					editor.apply();
			} 
			} catch (Exception e) {}
		
	}

	
	/**
	 * Only the switch item is handled; other items return false so normal menu handling goes on.
	 */
	private boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_switch:
			fadeOutSplash();
			showSettings();
			
			return true;
		}

		return false;
	}

	static boolean onMenuItemSelected(Splashbook splashbook, MenuItem item) {
		return splashbook.handleMenuItem(item);
	}
	
	/**
	 * Nothing is done once the activity is finishing, so no transaction is committed while it
	 * closes.
	 */
	final void resetFragments() {
		if (!this.isFinishing()) {
			showingSettings = false;
			getSupportFragmentManager().beginTransaction()
			
			.hide(settingsFragment)

			.show(profileFragment)
			.commit();
		}
	}
		/**
		 * Without an open session no request is made.
		 */
		final void fetchMe() {
			if (session != null && session.isOpened()) {
				Request.newMeRequest(session, new SplashbookUserCallback(this)).executeAsync();
			}
		}
	

	
 	/**
 	 * The fadeout animation is loaded fresh on each call with a SplashbookSlideshowListener, and
 	 * any failure is ignored; it is called from onCreate, the menu, back presses and focus gains.
 	 */
 	public final void fadeOutSplash() {
		try {
			Animation a = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			a.reset();
			a.setAnimationListener(new SplashbookSlideshowListener(this));
			splashImage.setAnimation(a);
		} catch (Exception e) {

		}
	}

	/*
	 * Show the settings view
	 */
	public final void showSettings() {
		// The flag lets back presses and saved state return to this view.
		showingSettings = true;
		getSupportFragmentManager().beginTransaction()
				.hide(profileFragment)
				.show(settingsFragment)
				.commit();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing the result to the session completes a login started by openForRead.
		if (session != null)
			session.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onBackPressed() {
		// Back while the settings are shown returns to the profile view instead of leaving.
		if (showingSettings) {
			resetFragments();
			fadeOutSplash();
			showingSettings = false;
		} else {
			if (!stateSaved)
			super.onBackPressed();
			else
				stateSaved = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		// On SDK 14 and below HTTP keep-alive is switched off and images appear without the fade;
		// newer releases fade images in over 2000 ms.
		if (Build.VERSION.SDK_INT <= 14) {
			System.setProperty("http.keepAlive", "false");
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.color.transparent)
					.showImageForEmptyUri(android.R.color.transparent)
					.showImageOnFail(android.R.color.transparent)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		} else {
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.color.transparent)
					.showImageForEmptyUri(android.R.color.transparent)
					.showImageOnFail(android.R.color.transparent)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(2000)).build();
			/*
			 * HTTP response cache, installed via reflection
			 */
			if (android.os.Build.VERSION.SDK_INT > 15) {
				try {

					File httpCacheDir = new File(getCacheDir(), "http");

					// The response cache is installed by reflection only above SDK 15, with a
					// limit of 10 * 1024 * 1024 = 10,485,760 bytes in the "http" folder under the
					// cache directory; errors are ignored.
					Class.forName("android.net.http.HttpResponseCache")

					.getMethod("install", File.class, long.class)

					.invoke(null, httpCacheDir, 10 * 1024 * 1024L);

				} catch (Exception httpResponseCacheNotAvailable) {

				}

			}
		}

		setContentView(R.layout.splash);
		setTitle("");
		Utility.facebook = new Facebook(appId);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
		secondaryContainer = (FrameLayout)findViewById(R.id.fragmentContainer2);
		splashImage = (ImageView) findViewById(R.id.imageViewSplash);
		Bundle b = this.getIntent().getExtras();
		manageUsers = (b!=null) ? b.getBoolean("gestisciUtenti") : false;
		// "Change account" on the PIN screen logs out: the session is closed with its token and no
		// slot is chosen, so the sign-in shows and another account can be picked.
		if (b != null && "yes".equals(b.getString("logout"))) {
			if (Session.getActiveSession() != null)
				Session.getActiveSession().closeAndClearTokenInformation();
			getSharedPreferences("UserManagerSettings", MODE_PRIVATE).edit().putInt("CurrentSlot", -1).commit();
		}
		settingsAction = null;
		settingsAction = ((b!=null) ? b.getString("settings") : null);
		targetActivity = ((b!=null) ? b.getString("activity") : null);
		domain = "no";
		// A missing extra gives null here, and the next line turns it back into "no".
		domain = ((b!=null) ? b.getString("damain") : "no");
		if (domain==null)
			domain = "no";

		pushId = (b!=null) ? b.getString("idpush") : null;
		notificationId = (b!=null) ? b.getString("notifid") : null;
		notificationLink = (b!=null) ? b.getString("notificationlink") : null;
		UILApplication.ready = preferences.getBoolean("fontbigger", false);
		// proxyUrl is the fixed base followed by the maximum screen size and a slash.
		StringBuilder builder = new StringBuilder(900).append("http://ir0.mobify.com/").append(UILApplication.maxScreenSize.toString()).append("/");
		proxyUrl = builder.toString();
		// nextInt(7) gives 0 to 6, so randomCode is between 65 and 71.
		randomCode = new Random().nextInt(7) + 65;
		Intent intent = getIntent();
		String action = intent.getAction();
		mimeType = intent.getType();
		// Only non-image sends fill sharedText; image sends leave it null, so routing does not use
		// the text path.
		if (Intent.ACTION_SEND.equals(action) && !mimeType.startsWith("image/")) {
		    sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		// On recreation the fragments are looked up from the saved state first, so the null checks
		// below do not add them a second time.
		if (savedInstanceState != null) {
            // Restore the fragments when the activity is recreated
            
            profileFragment = (ProfileFragment) fm.getFragment(savedInstanceState,
                    "ProfileFragment");

            settingsFragment = (SettingsFragment) fm.getFragment(
                    savedInstanceState, "SettingsFragment");
        }
		
        // If there is no fragment yet, create it and put it in its container
        if (profileFragment == null) {
        	profileFragment = new ProfileFragment();
            tx.add(R.id.fragmentContainer, profileFragment,
                    "ProfileFragment");
        }
        if (settingsFragment == null) {
        	settingsFragment = new SettingsFragment();
        	tx.add(R.id.fragmentContainer2, settingsFragment,
                    "SettingsFragment");
        }
        // Both additions are committed in one transaction.
        tx.commit();
		sessionCallback = new SplashbookSessionCallback(this);
		
		if (savedInstanceState != null) {
			fragmentContainer.setVisibility(View.VISIBLE);

			// The view that was in front when the state was saved is brought back.
			if (savedInstanceState.getBoolean("Showing settings")) {
				showSettings();
			} else {
				resetFragments();
			}

			// Note that we use a custom caching strategy so that the login info is stored separately per slot.
			session = Session.restoreSession(this,
					new SharedPreferencesTokenCachingStrategy(this,
							savedInstanceState.getString("TokenCacheName")),
					sessionCallback, savedInstanceState);
		} else {
			fragmentContainer.setVisibility(View.VISIBLE);
			resetFragments();
			}

	
		
			// The splash is shown and faded when managing users or when the "latuaprimavolta" flag
			// is not set.
			if (!isFinishing())
			{
				if (manageUsers || !preferences.getBoolean("latuaprimavolta", false)) {
						splashImage.setVisibility(View.VISIBLE);
						fadeOutSplash();
				}

			}
				
			// The same unset flag also shows a long toast with its own layout.
			if (!preferences.getBoolean("latuaprimavolta", false)) {
	  	  	LayoutInflater inflater = getLayoutInflater();
	  	  	View layout = inflater.inflate(R.layout.firststart_toastfast, (ViewGroup) findViewById(R.id.toast_layout_root));
	  	  	Toast toast = new Toast(getApplicationContext());
	  	  	toast.setDuration(Toast.LENGTH_LONG);
	  	  	toast.setView(layout);
	  	  	toast.show();
			} 
			
	}
	
	
	/**
	 * Listeners and the session callback are detached while paused, so no slot change or routing
	 * runs in the background; onResume attaches them again.
	 */
	public void onPause() {
		super.onPause();
		if (settingsFragment != null)
			settingsFragment.setSlotChangedListener(null);
		if (profileFragment != null)
			profileFragment.setOnOptionsItemSelectedListener(null);
		if (session != null)
			session.removeCallback(sessionCallback);
	}
	
	public void onResume() {
		super.onResume();
		if (settingsFragment != null)
			settingsFragment.setSlotChangedListener(new SplashbookSlotListener(this));
		if (profileFragment != null)
			profileFragment.setOnOptionsItemSelectedListener(new SplashbookOptionsListener(this));
		if (session != null)
			session.addCallback(sessionCallback);
	}
	
	/**
	 * The flag, the slot's token cache name, both fragments and the session are saved so that
	 * onCreate can restore them.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
		outState.putBoolean("Showing settings", showingSettings);
		if (Utility.switchUserSlot!=null)
			outState.putString("TokenCacheName", Utility.switchUserSlot.getTokenCacheName());

		FragmentManager manager = getSupportFragmentManager();
		manager.putFragment(outState, "SettingsFragment", settingsFragment);
		manager.putFragment(outState, "ProfileFragment", profileFragment);
		Session.saveSession(session, outState);
		stateSaved = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Each time the window gains focus the fade-out starts again.
		if (hasFocus) {
		fadeOutSplash();
		
		}

	}
	
	
}
