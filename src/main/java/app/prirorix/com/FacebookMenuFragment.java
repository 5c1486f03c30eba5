/*
 * Builds the sliding side menu. onCreateView inflates the slidingmenu layout, wires each row to a
 * click listener that holds this fragment, and themes text, icons and backgrounds from stored
 * preferences. onActivityCreated prepares the package manager and the two image option sets.
 * Listeners and loaders reach back into the package-visible fields (prefs, imageLoader,
 * packageManager, profileLayout, coverOptions, avatarOptions), so those fields are the state they
 * share. The cover URL is cached per user in preferences, so the Graph request for it runs only
 * while that entry is missing.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Session;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Arrays;
import java.util.List;

public final class FacebookMenuFragment extends Fragment
{

/**
 * The image loader is the library-wide singleton. hackbookActivity stays null unless
 * onActivityCreated finds a Hackbook host.
 */
public FacebookMenuFragment() {
    imageLoader = ImageLoader.getInstance();
    enabledFlag = Boolean.FALSE;
    hackbookActivity = null;
    }
 	private TextView photosExtText;
	private TextView loginLogoutText;
	private TextView albumText;
	private TextView photoText;
	private TextView friendsText;
	private TextView likesText;
	private TextView friendRequestsText;
	private TextView videoText;
	private TextView settingsText;
	private TextView communityText;
	private TextView updateStatusText;
 	
 	/**
 	 * Set in onActivityCreated and read by CoverRequestCallback, AvatarLoadTask and the
 	 * cached-cover path of onCreateView.
 	 */
 	DisplayImageOptions coverOptions;
	DisplayImageOptions avatarOptions;
	
	ImageView updateStatusIcon;
	ImageView loginLogoutIcon;
	ImageView friendsIcon;
	ImageView settingsIcon;
	ImageView photosIcon;
	ImageView photoIcon;
	ImageView albumIcon;
	ImageView videoIcon;
	ImageView friendRequestsIcon;
	ImageView likesIcon;
	ImageView avatarView;
	ImageView searchIcon;
	
	TextView fastMessengerText;
	TextView searchText;
	
	/**
	 * Holds the background, font and story settings, photosbool, and the per-user cover URL.
	 */
	SharedPreferences prefs;
	PackageManager packageManager;
	
	RelativeLayout profileLayout;
	 
	ImageLoader imageLoader;
	Boolean enabledFlag;
	
	private Hackbook hackbookActivity;
	/**
	 * Arrays.asList returns a fixed-size list, so add or remove on it throws
	 * UnsupportedOperationException.
	 */
	static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions", "user_managed_groups", "publish_pages", "manage_pages");
	/**
	 * Two ten-colour opaque palettes, each ordered from lightest to darkest, passed to
	 * applyStoryBackgrounds. A is used when background is 8, B when it is 9.
	 */
	final int[] storyColorsA = { 0xfffff3e0, 0xffffe0b2, 0xffffcc80, 0xffffb74d, 0xffffa726, 0xffff9800, 0xfffb8c00, 0xfff57c00, 0xffef6c00, 0xffe65100 };
	final int[] storyColorsB = { 0xffe3f2fd, 0xffbbdefb, 0xff90caf9, 0xff64b5f6, 0xff42a5f5, 0xff2196f3, 0xff1e88e5, 0xff1976d2, 0xff1565c0, 0xff0d47a1 };
	
 	/**
 	 * Paints rows from a palette by fixed index: the first eight rows listed take indices 1 to 8,
 	 * and every row after them takes 9, so the array needs at least ten entries. For example, with
 	 * storyColorsB albumText gets 0xff42a5f5.
 	 */
 	private void applyStoryBackgrounds(final int[] ido){
 		fastMessengerText.setBackgroundColor(ido[1]);
 		communityText.setBackgroundColor(ido[2]);
 		updateStatusText.setBackgroundColor(ido[3]);
		albumText.setBackgroundColor(ido[4]);
		photoText.setBackgroundColor(ido[5]);
		videoText.setBackgroundColor(ido[6]);
		photosExtText.setBackgroundColor(ido[7]);
		friendsText.setBackgroundColor(ido[8]);
		likesText.setBackgroundColor(ido[9]);
		friendRequestsText.setBackgroundColor(ido[9]);
		likesText.setBackgroundColor(ido[9]);
		searchText.setBackgroundColor(ido[9]);
		settingsText.setBackgroundColor(ido[9]);
		loginLogoutText.setBackgroundColor(ido[9]);
 	 	} 	
 	
  	
@Override
public final void onActivityCreated(Bundle bundle)
{
    super.onActivityCreated(bundle);
    
    // Only a Hackbook host is kept; any other activity leaves the field null.
    if (getActivity() instanceof Hackbook) {
       hackbookActivity = (Hackbook) getActivity();
    }
	    
	// The home-widgets listener reads this field when tapped, so it must be set before that row is
	// used.
	packageManager = getActivity().getPackageManager();
	
 	    // Cover image: a download icon while loading, transparent on an empty URI or on failure,
 	    // cached in memory and on disk. It is decoded as RGB_565, which takes half the bytes per
 	    // pixel of ARGB_8888.
 	    coverOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_download)
        .showImageForEmptyUri(android.R.color.transparent)
        .showImageOnFail(android.R.color.transparent)
        .cacheInMemory(true)
        .cacheOnDisk(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
        
        // Avatar image: a blank placeholder, an error icon on failure, EXIF orientation applied,
        // and corners rounded with radius 90 by RoundedBitmapDisplayer.
        avatarOptions = new DisplayImageOptions.Builder()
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
public final View onCreateView(LayoutInflater inflatergf, ViewGroup container,
			Bundle savedInstanceState) {
						
		final View view = inflatergf.inflate(R.layout.slidingmenu, container, false);
		
		// Everything below reads prefs, so it is assigned before any other lookup.
		// StringPreferences wraps the private "ff" file.
		prefs = new StringPreferences(getActivity(), getActivity().getSharedPreferences("ff", Context.MODE_PRIVATE));
		
		avatarView =  (ImageView) view.findViewById(R.id.profile_pic_avatar);
		profileLayout = (RelativeLayout) view.findViewById(R.id.profile_access);
		
		photosIcon = (ImageView) view.findViewById(R.id.photosext);
		loginLogoutIcon = (ImageView) view.findViewById(R.id.loginouttext);
		fastMessengerText = (TextView) view.findViewById(R.id.FastMessenger);
		communityText = (TextView) view.findViewById(R.id.communitytv);
		updateStatusIcon = (ImageView) view.findViewById(R.id.updatestatusiv);
		albumIcon = (ImageView) view.findViewById(R.id.aggiungifotogalleriab);
		videoIcon = (ImageView) view.findViewById(R.id.aggiungivideob);
		photoIcon = (ImageView) view.findViewById(R.id.aggiungifotob);
		friendsIcon = (ImageView) view.findViewById(R.id.friends);
		likesIcon = (ImageView) view.findViewById(R.id.likesiv);
		searchText = (TextView) view.findViewById(R.id.searchnowtv);
		settingsIcon = (ImageView) view.findViewById(R.id.impostazionit);
		searchIcon = (ImageView) view.findViewById(R.id.searchnowimg);
		
		photosExtText = (TextView) view.findViewById(R.id.photosexttv);
		loginLogoutText = (TextView) view.findViewById(R.id.loginouttexttv);
		albumText = (TextView) view.findViewById(R.id.aggiungifotogalleriabtv);
		updateStatusText = (TextView) view.findViewById(R.id.updatestatustv);
		videoText = (TextView) view.findViewById(R.id.aggiungivideobtv);
		photoText = (TextView) view.findViewById(R.id.aggiungifotobtv);
		friendsText = (TextView) view.findViewById(R.id.friendstv);
		likesText = (TextView) view.findViewById(R.id.likestv);
		friendRequestsText = (TextView) view.findViewById(R.id.friendsrequeststv);
		settingsText = (TextView) view.findViewById(R.id.impostazionittv);
		 
 		// This Handler binds to the calling thread's looper. The avatar task runs on that thread
 		// at least 50 ms later, after this method has returned and avatarView is assigned.
 		new Handler().postDelayed(new AvatarLoadTask(this), 50L);
 		
 		// Each listener stores this fragment and calls getActivity() only at tap time, not while
 		// the view is built.
 		loginLogoutText.setOnClickListener(new LogoutClickListener2(this)); 

	 	profileLayout.setOnClickListener(new ProfileClickListener(this));
	 	photosExtText.setOnClickListener(new BuddyListClickListener(this));
		settingsText.setOnClickListener(new PreferencesClickListener(this));
		searchText.setOnClickListener(new SearchClickListener(this));
		friendsText.setOnClickListener(new MyFriendsClickListener(this));
		likesText.setOnClickListener(new FriendsListClickListener(this));
		photoText.setOnClickListener(new PhotoClickListener6(this));
				
 		friendRequestsIcon = (ImageView) view.findViewById(R.id.friendsrequests);
		
 		friendRequestsText.setOnClickListener(new FriendsClickListener(this));
		// The friend-request icon is made visible here, whatever the layout sets.
		friendRequestsIcon.setVisibility(View.VISIBLE);
 		videoText.setOnClickListener(new ShareVideoClickListener(this));
 		updateStatusText.setOnClickListener(new ShareTextClickListener(this));
 		albumText.setOnClickListener(new AlbumClickListener(this));
 		fastMessengerText.setOnClickListener(new HomeWidgetClickListener(this));
 		communityText.setOnClickListener(new CommunityClickListener(this));
 
 		
		final ImageView sfondo = (ImageView) view.findViewById(R.id.background);
	 	// A missing key reads as 5, the same as a stored 5, and both skip BackgroundApplier and
	 	// keep the layout's background. A stored 8, for example, runs it.
	 	final Integer bkg = prefs.getInt("background", 5);
		
	 	if (bkg != 5) {
	 	BackgroundApplier sfondotopcolori = new BackgroundApplier();
	 	sfondotopcolori.applyBackground(imageLoader, sfondo, prefs);
		}
		
 		final TextView nome = (TextView) view.findViewById(R.id.profiloUsertext);
		final ImageView coverImage = (ImageView) view.findViewById(R.id.backgroundcover);
		
		// With no known user name, the layout's own text stays.
		if(Utility.currentUserName != null){
           	nome.setText(Utility.currentUserName);
 		}
		
		// On a cache hit the saved URL loads directly. On a miss, a background Graph request asks
		// for the cover field of currentUserId, and CoverRequestCallback stores the URL so later
		// menus take the first branch.
		final String coverUrl = prefs.getString(Utility.currentUserId + "cover", null);
		
        	if (coverUrl != null) {
         	imageLoader.displayImage(coverUrl, coverImage, coverOptions);            
        } else {
        	    Bundle params = new Bundle();
                params.putString("fields", "cover");
            Request request = Request.newGraphPathRequest(Session.getActiveSession(), Utility.currentUserId, new CoverRequestCallback(this, coverImage));
                   request.setParameters(params);
                   Request.executeBatchAsync(request);
        }
            
		// The default of 1 keeps the layout's text and icon colours. Any other value turns every
		// row's text white, swaps in the white icon variants, and only then considers story
		// backgrounds.
		final int font = prefs.getInt("font", 1);
			  if (font != 1){
				   final int bianco = getResources().getColor(R.color.white);
					photosExtText.setTextColor(Color.WHITE);
					loginLogoutText.setTextColor(Color.WHITE);
					albumText.setTextColor(Color.WHITE);
					updateStatusText.setTextColor(Color.WHITE);
					videoText.setTextColor(Color.WHITE);
					photoText.setTextColor(Color.WHITE);
					friendsText.setTextColor(Color.WHITE);
					friendRequestsText.setTextColor(Color.WHITE);
					settingsText.setTextColor(Color.WHITE);
					likesText.setTextColor(Color.WHITE);
					fastMessengerText.setTextColor(Color.WHITE);
					communityText.setTextColor(Color.WHITE);
					// With background 2, the messenger row takes R.color.white from resources
					// rather than Color.WHITE.
					if(bkg == 2){
						fastMessengerText.setTextColor(bianco);
						communityText.setTextColor(Color.WHITE);
					}
					searchText.setTextColor(Color.WHITE);
				    friendRequestsIcon.setImageResource(R.drawable.ic_action_add_group_white);
					searchIcon.setImageResource(R.drawable.ic_pageview_white_36dp);
					friendsIcon.setImageResource(R.drawable.amici_white);
					likesIcon.setImageResource(R.drawable.ic_thumb_up_white_48dp);
					loginLogoutIcon.setImageResource(R.drawable.ic_loginlogout_white);
					settingsIcon.setImageResource(R.drawable.ic_action_settings);
					albumIcon.setImageResource(R.drawable.ic_newphotogallery_white);
					updateStatusIcon.setImageResource(R.drawable.ic_edit);
					photoIcon.setImageResource(R.drawable.aggiungifoto_white);
					videoIcon.setImageResource(R.drawable.ic_ab_addvideo_white);
			 		photosIcon.setImageResource(R.drawable.chat_white);
			 		
 			 		// Story backgrounds apply only when storiesbackground is true. Background 8
 			 		// uses storyColorsA; 9 uses storyColorsB and paints the background view with
 			 		// B's darkest shade. Any other value fills the profile block and every row
 			 		// with bkgcolorstories, which defaults to opaque white.
 			 		final Boolean storie = prefs.getBoolean("storiesbackground", false);
			 		final int storieColori = prefs.getInt("bkgcolorstories", 0xffffffff);
			 		if (storie) {
 			 			if (bkg.intValue() == 8) applyStoryBackgrounds(storyColorsA); 				
 			 			else
			 		if (bkg.intValue() == 9) {
			 			applyStoryBackgrounds(storyColorsB);
			 			sfondo.setBackgroundColor(0xff0d47a1);
			 			         		 		}
			 		else {
			 			profileLayout.setBackgroundColor(storieColori);
			 			friendsText.setBackgroundColor(storieColori);
					 	loginLogoutText.setBackgroundColor(storieColori);
					 	settingsText.setBackgroundColor(storieColori);
					 	photosExtText.setBackgroundColor(storieColori);
					 	albumText.setBackgroundColor(storieColori);
					 	updateStatusText.setBackgroundColor(storieColori);
					 	videoText.setBackgroundColor(storieColori);
					 	photoText.setBackgroundColor(storieColori);
					 	likesText.setBackgroundColor(storieColori);
					 	friendRequestsText.setBackgroundColor(storieColori);
					 	fastMessengerText.setBackgroundColor(storieColori);
					 	communityText.setBackgroundColor(storieColori);
					 	searchText.setBackgroundColor(storieColori);
 			 		}
 			 		}
			 		}			
 		return view;
}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Each state save also sets the user-visible hint back to true.
	    setUserVisibleHint(true);
	}

}
