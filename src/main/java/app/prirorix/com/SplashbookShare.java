/*
 * Signs a user into Facebook through a selectable account slot, then sends them on according to
 * how this activity was started. onCreate reads the launch extras and any ACTION_SEND payload into
 * fields, builds or restores the profile and settings fragments, and restores a saved session. The
 * static methods take the activity as their first argument and act on its fields. onSlotChanged
 * builds and opens a session whose callback leads to onSessionStateChange, which fetches the user,
 * saves it and launches the next screen. The session, showingSettings and both fragments are
 * shared by these paths, and the session is also handed to Utility's shared Facebook object.
 */
package app.prirorix.com;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import app.prirorix.com.feed.PermissionSyncTask;
import app.fastpro.com.R;

import com.facebook.AccessToken;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.facebook.switchuser.ProfileFragment;
import com.facebook.switchuser.SettingsFragment;
import com.facebook.switchuser.Slot;

import java.util.Arrays;

public class SplashbookShare extends ActionBarActivity {

	/**
	 * True while the settings fragment is shown; onBackPressed and the saved instance state both
	 * read it.
	 */
	private boolean showingSettings;
	private ProfileFragment profileFragment;
	private SettingsFragment settingsFragment;
	String sharedText = null;
	String sharedSubject = null;
    private final String appId = "YOUR_FACEBOOK_APP_ID";
    FrameLayout fragmentContainer;
   /**
    * From the "gestisciUtenti" extra; when true, routing keeps this screen and its fragments
    * visible instead of moving on.
    */
   boolean manageUsers;
   String notifId;
   String pushId;
   String settingsAction;
   String activityName =null;
   /**
    * From the "damain" extra, defaulting to "no" so the equals check during routing never sees
    * null.
    */
   String shareMode;
   Intent launchIntent;

   Session session;
   Session.StatusCallback sessionCallback;
   /**
    * Read permissions requested only when a slot has no cached token and an interactive login is
    * opened.
    */
   String[] permissions = { "user_photos", "read_stream", "friends_photos", "friends_likes", "read_mailbox", "user_status", "user_likes",
           "user_groups", "friends_status", "friends_birthday", "read_friendlists" };

   /**
    * Set when ACTION_SEND carries an image/ MIME type; routing checks it before shared text.
    */
   boolean isImageShare;
   String mimeType = null;
	

   /**
    * Callbacks from any session other than the current one are ignored, so a session dropped by a
    * slot change cannot drive routing. When the state is open, this fetches the user, shows the
    * profile and starts the permission sync. It then picks one destination in this order: image
    * share, text share, push notification, security screen, named activity or feed, or staying
    * here with the fragments visible.
    */
   static void onSessionStateChange(SplashbookShare share, Session session, SessionState state) {
       if (session == share.session) {
           if (state.isOpened()) {
               share.fetchMe();
               share.showProfile();
               new PermissionSyncTask().execute(share);
           } else if (state.isClosed()) {
               // With a null user, getId throws inside saveUser's try block, so only the fragment
               // views are reset and the stored preferences keep the last user.
               share.saveUser(null);
           }
           if (share.session != null && share.session.isOpened()) {
               // Any exception while routing is printed and the activity stays as it is.
               try {
                   Session.setActiveSession(share.session);
                   Utility.facebook.setSession(share.session);
                   // Route to the screen matching the way the activity was launched
                   if (share.isImageShare) {
                       Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
                       share.finish();
                       Intent intent = new Intent(share, SharePhoto.class);
                       intent.putExtra(Intent.EXTRA_STREAM,
                               (Parcelable) share.launchIntent.getParcelableExtra(Intent.EXTRA_STREAM));
                       share.startActivity(intent);
                       share.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                   } else if (share.sharedText != null) {
                       Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
                       share.finish();
                       Intent intent = new Intent(share, ShareText.class);
                       // sharedText is non-null only after onCreate called startsWith on mimeType,
                       // so mimeType is non-null here. Text starting with http goes as "link" with
                       // the subject as "share"; plain text such as "hello" goes only as
                       // share="hello".
                       if (share.mimeType.startsWith("http")) {
                           intent.putExtra("link", share.sharedText);
                           intent.putExtra("share", share.sharedSubject);
                       } else if (share.sharedText.startsWith("http")) {
                           intent.putExtra("link", share.sharedText);
                           intent.putExtra("share", share.sharedSubject);
                       } else {
                           intent.putExtra("share", share.sharedText);
                       }
                       intent.putExtra("action", share.mimeType);
                       share.startActivity(intent);
                       share.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                   } else if (share.settingsAction == null) {
                       if (share.pushId == null) {
                           if (!share.shareMode.equals("si")) {
                               // The security screen is shown only when it is enabled and a code
                               // is stored, and never while managing users.
                               if (share.preferences.getBoolean("security", false)
                                       && share.preferences.getString("code", null) != null
                                       && !share.manageUsers) {
                                   share.finish();
                                   share.startActivity(new Intent(share, Security.class));
                                   share.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                               } else if (!share.manageUsers) {
                                   if (share.activityName == null) {
                                       new FeedLoadTask(share).execute();
                                   } else {
                                       share.finish();
                                       // Any unrecognised activity name falls back to ShareText,
                                       // the same as "ShareText" itself.
                                       share.startActivity(share.activityName.equals("ShareText")
                                               ? new Intent(share, ShareText.class)
                                               : share.activityName.equals("SharePhotoWidget")
                                               ? new Intent(share, SharePhotoWidget.class)
                                               : share.activityName.equals("SharePictureGallery")
                                               ? new Intent(share, SharePictureGallery.class)
                                               : new Intent(share, ShareText.class));
                                       share.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                                   }
                               } else {
                                   share.fragmentContainer.setVisibility(View.VISIBLE);
                                   share.fetchMe();
                                   share.showProfile();
                               }
                           }
                       } else {
                           // Passes the push and notification ids on; this activity finishes after
                           // starting it.
                           Intent intent = new Intent(share, Hackbook.class);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           intent.putExtra("idpush", share.pushId);
                           intent.putExtra("notifid", share.notifId);
                           share.startActivity(intent);
                           share.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                           share.finish();
                       }
                   } else {
                       // A settings action keeps the user on this screen with the fragments
                       // visible.
                       share.fragmentContainer.setVisibility(View.VISIBLE);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           } else {
               // The session is not open, so the fragments are shown and the user can pick a slot.
               share.fragmentContainer.setVisibility(View.VISIBLE);
           }
       }
   }

   static void onUserFetched(SplashbookShare share, GraphUser user) {
       share.saveUser(user);
   }

   /**
    * Closes and drops the current session first, so its later callbacks fail the identity check in
    * onSessionStateChange. A null slot leaves no session at all. Otherwise a session is built on
    * the slot's token cache. A non-empty cached token reopens it without any UI; an empty token
    * starts an interactive read login that uses the slot's login behavior and the permissions
    * above.
    */
   static void onSlotChanged(SplashbookShare share, Slot slot) {
       if (share.session != null) {
           share.session.close();
           share.session = null;
       }
       if (slot != null) {
           Utility.switchUserSlot = slot;
           share.session = new Session.Builder(share).setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache()).build();
           share.session.addCallback(share.sessionCallback);
           if (!share.session.isOpened()) {
               if (share.session.getAccessToken() != null && share.session.getAccessToken().length() > 0) {
                   // Reopen with the token cached for this slot
                   AccessToken token = AccessToken.createFromExistingAccessToken(share.session.getAccessToken(), null, null,
                           null, null);
                   share.session.open(token, share.sessionCallback);
                   Session.setActiveSession(share.session);
               } else {
                   Session.OpenRequest request = new Session.OpenRequest(share);
                   request.setLoginBehavior(slot.getLoginBehavior());
                   request.setPermissions(Arrays.asList(share.permissions));
                   // The login result comes back through onActivityResult with this code, which
                   // forwards it to the session.
                   request.setRequestCode(64206);
                   share.session.openForRead(request);
               }
           }
           // The session is made active whether it was already open, was reopened from the cache
           // or is still logging in.
           Session.setActiveSession(share.session);
           Utility.facebook.setSession(share.session);
       }
   }

   /**
    * Updates both fragments first. When the fetched id differs from the stored "id", it resets
    * "deltafriends" to 0, removes the security flag and code, and stores the new id, the "first
    * last" name, and the id under "userPicture". For the same user the preferences are untouched.
    * Any exception, including one from a null user, is swallowed after the fragments are updated.
    */
   private void saveUser(GraphUser user)
   {
   	settingsFragment.updateViewForUser(user);
   	profileFragment.updateViewForUser(user);
   	 try {
   		 String onlineUser=preferences.getString("id", null);
   		 if(!user.getId().equals(onlineUser))
   		 {
   		 preferences.edit().putLong("deltafriends", 0l).commit();             					 
   		   preferences.edit().remove("security").commit();
             preferences.edit().remove("code").commit();
             preferences.edit().putString("id", user.getId()).commit();
                preferences.edit().putString("userName", user.getFirstName()+" "+user.getLastName()).commit();
                
         	   preferences.edit().putString("userPicture",  user.getId()).commit();
             
   		 }
     }catch(Exception f){}
   }

   /**
    * Only the switch item is consumed, and it opens settings; any other item returns false so
    * normal handling continues.
    */
   static boolean handleMenuItem(SplashbookShare share, MenuItem item) {
       boolean handled;
       switch (item.getItemId()) {
           case R.id.menu_item_switch:
               share.showSettings();
               handled = true;
               break;
           default:
               handled = false;
               break;
       }
       return handled;
   }
	
   /**
    * Both fragments stay added to the same container and are only hidden or shown, so each keeps
    * its state across switches.
    */
   void showSettings() {

   	  showingSettings = true;
   	    getSupportFragmentManager()
   	      .beginTransaction()
   	      .hide(profileFragment)
   	      .show(settingsFragment)
   	      .commit();
   	  }
   
   void showProfile() {
   	    showingSettings = false;
   	    getSupportFragmentManager()
   	      .beginTransaction()
   	      .hide(settingsFragment)
   	      .show(profileFragment)
   	      .commit();
   	  }
   
   
   /**
    * Does nothing unless the session is open; the user result arrives asynchronously at
    * SplashbookShareUserCallback.
    */
   void fetchMe() {
	   if (session != null) {
	  		  if (session.isOpened()) {

	  	          // Retrieve current user and save
	  	          Request.newMeRequest(session, new SplashbookShareUserCallback(this)).executeAsync();}
	  		}}
   
   @Override
   public void onActivityResult(int requestCode, int resultCode,
           Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // Forwards the result so a login started by openForRead can complete; without a session the
       // result is dropped.
       if (session != null) {session.onActivityResult(this, requestCode, resultCode, data);}
   }

   @Override
   public void onAttachedToWindow() {
       super.onAttachedToWindow();

       Window window = getWindow();
       window.setFormat(PixelFormat.RGBA_8888);
   }

	 @Override
	  public void onBackPressed() {
	    // Back first returns from settings to the profile; only from the profile does it leave the
	    // activity.
	    if (showingSettings) {
	    	showProfile();
	    } else {
	      super.onBackPressed();
	    }
	  }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off persistent HTTP connections for the whole process through the standard system
        // property.
        System.setProperty( "http.keepAlive" , "false" ); 
        setContentView(R.layout.splash);
        
        // Replaces Utility's shared Facebook object each time this activity is created.
        Utility.facebook = new Facebook(appId);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        
     
          Bundle extras = getIntent().getExtras();
          // Every extra falls back to a default when the activity is launched without extras.
          manageUsers = extras != null ? extras.getBoolean("gestisciUtenti") : false;
          settingsAction = null;
          settingsAction = extras != null ? extras.getString("settings") : null;
          activityName = extras != null ? extras.getString("activity") : null;
          
          shareMode ="no";
  		    shareMode = extras != null ? extras.getString("damain") :"no";
          if(shareMode==null) shareMode="no";
          pushId = extras != null ? extras.getString("idpush") : null;
          notifId = extras != null ? extras.getString("notifid") : null;
         
          launchIntent =getIntent();
  		  final String action = launchIntent.getAction();
       
  		 mimeType = launchIntent.getType();
  		 
  		 // For ACTION_SEND, image types set isImageShare and any other type reads the text and
  		 // subject. A null type throws on startsWith and is swallowed, so neither is set.
  		 if (Intent.ACTION_SEND.equals(action)) {
   		  try{
   			 if (mimeType.startsWith("image/")) {
   				 isImageShare = true;
   				}

   			 else  {
          			
   				 	sharedText = launchIntent.getStringExtra(Intent.EXTRA_TEXT);
   				 	sharedSubject=launchIntent.getStringExtra(Intent.EXTRA_SUBJECT);
   				 					
   			 	}
   				
   		  }catch(Exception e){}
   			}

		  

          FragmentManager fm = getSupportFragmentManager();
          FragmentTransaction transaction = fm.beginTransaction();
          // After recreation the fragment manager already holds the fragments, so they are looked
          // up by key to avoid adding duplicates.
          if (savedInstanceState != null) {      
          profileFragment = (ProfileFragment) fm.getFragment(savedInstanceState, "ProfileFragment");
          settingsFragment = (SettingsFragment) fm.getFragment(savedInstanceState, "SettingsFragment");
          }
          
          if (profileFragment == null) {
            profileFragment = new ProfileFragment();
            transaction.add(R.id.fragmentContainer, profileFragment, "ProfileFragment");
          }
          if (settingsFragment == null) {
        	  settingsFragment = new SettingsFragment();
            transaction.add(R.id.fragmentContainer,settingsFragment,  "SettingsFragment");
          }
          transaction.commit();
          sessionCallback = new SplashbookShareSessionCallback(this);
          
          // On restore, the container becomes visible, the previous fragment is shown, and the
          // session is rebuilt from the token cache named in the saved state. On a fresh start
          // only the profile is shown, and there is no session until a slot is chosen.
          if (savedInstanceState != null) {
        	  fragmentContainer.setVisibility(View.VISIBLE);
        	  boolean wasShowingSettings = savedInstanceState.getBoolean("Showing settings");

        	    if (wasShowingSettings)  showSettings(); else showProfile();
                  
                    TokenCachingStrategy s = new SharedPreferencesTokenCachingStrategy(this, savedInstanceState.getString("TokenCacheName"));
      		        session = Session.restoreSession(this, s, sessionCallback, savedInstanceState);
 			
          				  } else {

        		   fragmentContainer.setVisibility(View.VISIBLE);
        		   showProfile();}

 
   }

    @Override
    public void onPause() {
    	super.onPause();
        // While paused, listeners and the session callback are detached so events cannot reach the
        // paused activity; onResume attaches them again.
        settingsFragment.setSlotChangedListener(null);
        profileFragment.setOnOptionsItemSelectedListener(null);
      if (session != null) {
      session.removeCallback(sessionCallback);
    	  }
    	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	settingsFragment.setSlotChangedListener(new SplashbookShareSlotListener(this));
        profileFragment.setOnOptionsItemSelectedListener(new SplashbookShareOptionsListener(this));
    	
        if (session != null) {
    	        session.addCallback(sessionCallback);
    	    }

    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
	    	// These keys must match the ones read back in onCreate.
	    	outState.putBoolean("Showing settings", showingSettings);
        // Without a chosen slot no cache name is saved, and onCreate then builds the caching
        // strategy with a null name.
        if (Utility.switchUserSlot!= null)
          outState.putString("TokenCacheName", Utility.switchUserSlot.getTokenCacheName());

        FragmentManager fm = getSupportFragmentManager();
        fm.putFragment(outState, "SettingsFragment", settingsFragment);
        fm.putFragment(outState, "ProfileFragment", profileFragment);
        Session.saveSession(session, outState);
  	
    }
    
}
