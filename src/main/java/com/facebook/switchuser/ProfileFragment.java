/*
 * Shows the signed-in Facebook user's name and round profile picture, with two buttons that lead
 * on from the splash screen. The fast button needs an open session: it clears the stored code and
 * id, records a time stamp, starts a friends sync, and then opens the main screen through
 * openFast. The first such tap shows a one-time dialog asking for performance mode. The profile
 * button hands off to the host Splashbook activity's settings. A user may be passed to
 * updateViewForUser before the views exist; it is parked in pendingUpdateForUser until
 * onCreateView applies it.
 */
package com.facebook.switchuser;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.Hackbook;
import app.prirorix.com.Splashbook;
import app.prirorix.com.StringPreferences;
import app.prirorix.com.Utility;
import app.prirorix.com.feed.FriendsSyncTask;
import app.prirorix.com.feed.PostSyncTask;
import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ProfileFragment extends Fragment {
	public static final String TAG = "ProfileFragment";
	private OnOptionsItemSelectedListener onOptionsItemSelectedListener;
	private TextView userNameView;
	private ImageView profilePictureView;
	/**
	 * Holds a user that arrived before the views were inflated; onCreateView applies it and clears
	 * it.
	 */
	private GraphUser pendingUpdateForUser;
	private Button buttonFast;
	private Button buttonProfile;
	Handler mHandler;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Round-cornered options for the profile picture, built in onCreate.
	 */
	DisplayImageOptions optionsround;
	DisplayImageOptions options;
	SharedPreferences prefs;
	String damain;


	/**
	 * Shows the profile button and, when hosted by Splashbook, fades out the splash.
	 */
	private void openSelectUser(){
		buttonProfile.setVisibility(View.VISIBLE);
		if (getActivity() instanceof Splashbook)
			((Splashbook) getActivity()).fadeOutSplash();
	}
	/**
	 * Does nothing unless the host is Splashbook; otherwise it hides the profile button, opens
	 * settings and fades out the splash.
	 */
	final void openSwitchUser(){
		if (getActivity() instanceof Splashbook) {
			buttonProfile.setVisibility(View.INVISIBLE);
			((Splashbook) getActivity()).showSettings();
			((Splashbook) getActivity()).fadeOutSplash();
		}
	}
	/**
	 * Kept in a field so the button listeners below can dismiss it.
	 */
	Dialog dialogx;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void showElement(){
		final FragmentActivity currentActivity = getActivity();
		dialogx = new Dialog(currentActivity,R.style.Performance);
		dialogx.setContentView(R.layout.firstconfiguration);

		dialogx.setCancelable(true);
		LayoutParams lp = dialogx.getWindow().getAttributes();
		// Touches outside the dialog pass through to the window behind it, and the zero dim below
		// leaves that window undarkened.
		lp.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_HARDWARE_ACCELERATED;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;  
		lp.dimAmount = 0f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
		dialogx.getWindow().setAttributes(lp);

		Button mButtonConfirm = (Button)dialogx.findViewById(R.id.button1);
		// Any line breaks in the string resource become spaces, giving a single-line label.
		mButtonConfirm.setText(getString(R.string.faster).replaceAll("\n", " "));
		mButtonConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogx.dismiss();        
				// Confirm stores performance as true; cancel below stores false; both then open
				// the main screen.
				prefs.edit().putBoolean("neveragainperform", true).commit();
				prefs.edit().putBoolean("performance", true).commit();
				openFast();
			}
		});
		Button mButtonCancel = (Button)dialogx.findViewById(R.id.button2);
		mButtonCancel.setText(getString(R.string.fast).replaceAll("\n", " "));
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogx.dismiss(); 
				prefs.edit().putBoolean("neveragainperform", true).commit();
				prefs.edit().putBoolean("performance", false).commit();
				openFast();
			}
		});
		// The answer is recorded as performance off before the dialog appears, so closing it by
		// back or outside touch still counts as answered and it is not shown again.
		prefs.edit().putBoolean("neveragainperform", true).commit();
		prefs.edit().putBoolean("performance", false).commit();
		dialogx.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Every preference key in this fragment is read and written through this wrapper over the
		// private file "ff".
		prefs = new StringPreferences(getActivity(),  getActivity().getSharedPreferences("ff", Context.MODE_PRIVATE));
		mHandler = new Handler();
		// Only API 14 and later get the 300 ms fade-in; older versions use the same options
		// without a displayer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent)
			.showImageOnFail(android.R.color.transparent)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
		}
		else
		{
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent)
			.showImageOnFail(android.R.color.transparent)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		// Rounded displayer with corner radius 90, a blank placeholder while loading or for an
		// empty URI, and an error drawable on failure.
		optionsround = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.blank)
		.showImageForEmptyUri(R.drawable.blank)
		.displayer(new RoundedBitmapDisplayer(90))
		.showImageOnFail(R.drawable.ov_photo_error_48)
		.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile, container, false);
		userNameView = (TextView) view.findViewById(R.id.profileUserName);
		profilePictureView = (ImageView) view.findViewById(R.id.profilePic);
		buttonFast = (Button)view.findViewById(R.id.buttonFast);
		buttonProfile = (Button)view.findViewById(R.id.buttonProfile);
		buttonProfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				openSwitchUser();
			}
		});


		buttonFast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				try{
					Session activeSession = Session.getActiveSession();
					// Without an open session the tap falls through to the switch-user path
					// instead.
					if ((activeSession != null) && activeSession.isOpened()) {

						prefs.edit().remove("code").commit();
						prefs.edit().remove("id").commit();
						// The current time in milliseconds is saved under deltafriends just before
						// the friends sync starts.
						Long ms = System.currentTimeMillis();
						prefs.edit().putLong("deltafriends",ms).commit();
						(new FriendsSyncTask()).execute(getActivity(), false, null);


						// False only until showElement has run once, because showElement sets the
						// flag before showing the dialog.
						Boolean experiabdsdo = prefs.getBoolean("neveragainperform", false);
						if (!experiabdsdo) {

							// Posting defers the dialog until after this click handler returns;
							// any exception from building it is discarded.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									try{
										showElement();
									}
									catch (Exception e) {
									}
								}
							});
						}
						else{
							openFast();
						}
					}
					else {
						openSwitchUser();
					}
				}
				catch (Exception e) {
				}

			}
		});

		// Applies a user that arrived before the view existed, then clears it so it is not applied
		// twice.
		if (pendingUpdateForUser != null) {
			updateViewForUser(pendingUpdateForUser);
			pendingUpdateForUser = null;
		}

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.profile, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean consumed = false;

		if (onOptionsItemSelectedListener != null) {
			consumed = onOptionsItemSelectedListener.onOptionsItemSelected(menuItem);
		}

		// Falls back to the default handling when no listener is set or the listener returns
		// false.
		return consumed ? consumed : super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Stores the signed-in user's posts under his id, where the main screen reads them, and opens it.
	 */
	public void openFast()
	{
		(new PostSyncTask()).execute(getActivity(), 0, Utility.currentUserId);
		// finish() only schedules teardown, so getActivity() still works for the calls below; the
		// old screen leaves the back stack once the main screen opens.
		getActivity().finish();
		Intent intent = new Intent(getActivity(), Hackbook.class);
		getActivity().startActivity(intent);
		// Replaces the default activity transition with these two animations.
		getActivity().overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}

	/**
	 * Only one listener is kept; a new call replaces it and null turns forwarding off.
	 */
	public void setOnOptionsItemSelectedListener(OnOptionsItemSelectedListener listener) {
		onOptionsItemSelectedListener = listener;
	}

	public static interface OnOptionsItemSelectedListener {
		public boolean onOptionsItemSelected(MenuItem item);
	}

	/**
	 * Needs onCreateView to have run first, because the buttons and image view are null until
	 * then.
	 */
	public void showBasics()
	{
		buttonFast.setVisibility(View.VISIBLE);
		profilePictureView.setVisibility(View.VISIBLE);
		buttonProfile.setVisibility(View.INVISIBLE);
	}
	
	public void updateViewForUser(GraphUser user ) {
		// Views are not ready yet; the user is applied once onCreateView runs.
		if (userNameView == null || profilePictureView == null || !isAdded()) {
			pendingUpdateForUser = user;
			return;
		}

		// A null user hides the picture and shows the no-user greeting.
		if (user == null) {
			profilePictureView.setVisibility(View.INVISIBLE);
			userNameView.setText(getString(R.string.greeting_no_user));
		} else {
			profilePictureView.setVisibility(View.VISIBLE);
			try {
				// Loads the user's picture at 150 by 150 from the public Graph API picture
				// endpoint; loader exceptions are ignored, leaving the placeholder.
				imageLoader.displayImage("https://graph.facebook.com/"+user.getId()+"/picture?width=150&height=150", profilePictureView, optionsround);
			} catch (Exception e) {
			}
			// The greeting format gets one argument: the first name, a space, then the last name.
			userNameView.setText(String.format(getString(R.string.greeting_format), user.getFirstName()+" "+user.getLastName()));
		}
	}
}
