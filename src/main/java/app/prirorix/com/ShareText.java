/*
 * Composes a text post with an optional link, picture URL, uploaded image, privacy choice, profile
 * and place check-in. onCreate fills the comment, link and picture-URL fields from the launching
 * intent's "share" and "link" extras, splitting a URL out of the shared text, or else from the
 * draft saved for the current user, then wires click listeners and starts ProfilesLoadTask.
 * Check-in runs from the location box through requestCheckinPermission and togglePlaces, which
 * starts a LocationFetchThread while placesJson is still null, and onItemClick records the tapped
 * place. onActivityResult previews an image picked with request code 1. onBackPressed first closes
 * the places list, then shows a save/quit dialog, and leaves only on the press after that.
 */
package app.prirorix.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Session;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.prirorix.com.adapter.RoundedSpinnerAdapter;
import app.prirorix.com.model.Profile;
import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onItemClick handles a row of the places list, indexing placesJson, and onItemSelected handles
 * the profile spinner, indexing profileItems.
 */
public class ShareText extends ActionBarActivityFragment implements OnItemClickListener,
OnItemSelectedListener {
	
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	protected ShareTextFacebookHelper facebookHelper;
	private Point screenSize;
	TextView privacyText;
	String postedText,checkinId,checkinName;
	ImageButton checkinButton;
	private boolean destroyedFlag;
	int backgroundChoice=4;
	private ImageView backgroundImage;
	TextView checkinLocationText;
	protected ListView placesList;
	protected LocationManager locationManager;
    JSONObject placeLocation;
    ProgressDialog progressDialog;
    Dialog saveQuitDialog;
    DisplayImageOptions roundedPictureOptions;
    protected ImageLoader imageLoader2 = ImageLoader.getInstance();
    /**
     * Static, so it is shared by every instance; onCreate resets it to null so each new screen
     * fetches its own places before the list can open.
     */
    protected static JSONArray placesJson;
    Spinner profilesSpinner;
    /**
     * Public and static, and replaced by a new PostSessionHelper on every onCreate.
     */
    public static PostSessionHelper sessionHelper ;
    RoundedSpinnerAdapter profilesAdapter;
    DisplayImageOptions pictureOptions;
    EditText commentEdit,urlEdit,pictureUrlEdit;
    Handler handler;
    ImageView pictureButton;
    Uri pickedUri;
    RelativeLayout uploadPreviewLayout;
    private ImageView uploadPreviewImage;
    Button uploadButton;
    private Button removeButton;
    private RelativeLayout locationBox;
    String sharedText="";
    /**
     * selectedProfileId is null while the spinner sits on position 0 and holds the chosen
     * Profile's name field otherwise.
     */
    String selectedProfileId,selectedProfileName,privacyChoice=null;
    List<Profile> profileItems = new ArrayList<Profile>();
    /**
     * Set to true only by markProfileSelected.
     */
    boolean profileSelected=false;
    /**
     * shareText and shareLink come from intent extras in onCreate; while all three stay null the
     * saved draft is loaded instead.
     */
    String shareText=null,shareTextPictureUrl=null,shareLink=null;
    
    
 /**
  * Three outcomes from one tap: an open list is hidden; with no places yet a LocationFetchThread
  * is started; with places loaded, a chosen check-in is cleared, otherwise the list is shown.
  */
 final void  togglePlaces(){
	 
	 if(placesList.getVisibility()==View.VISIBLE){
		
		 placesList.setVisibility(View.GONE);
		 
	 }else{
		 
		 	if(placesJson==null){
		 	new LocationFetchThread(this).start();
		 		
		 	}else{
		 		
		 		// A second tap after picking a place clears the check-in rather than reopening the
		 		// list, and the list stays hidden.
		 		if(checkinId!=null){
        		checkinId=null;
        		checkinLocationText.setText(getString(R.string.checkin));
            	// Restores the fontStyle 0 icon and background that onCreate set, replacing the
            	// block icon onItemClick put on the button.
            	if(fontStyle==0){
            	checkinButton.setBackgroundResource(R.drawable.actionbar_compat_item);	
            	checkinButton.setImageResource(R.drawable.checkin_white);	 
            	}else{
              	checkinButton.setImageResource(R.drawable.checkin);	 
            	}
            	
		 		}else{
		 			
		 		
		     placesList.setVisibility(View.VISIBLE);
		 		}
		 		
		 	}
	 }	 
 }

 // Graph search for places around the stored latitude/longitude
 static void fetchNearbyPlaces(ShareText text){
	 // The progress dialog opens only while the activity is not finishing; PlacesCancelListener
	 // handles the user cancelling it.
	 try{
		 if(!text.isFinishing()){
			 text.progressDialog = ProgressDialog.show(text, "", text.getString(R.string.nearby_places), true, true, new PlacesCancelListener(text));
		 }
		 Bundle params = new Bundle();
		 params.putString("type", "place");
		 try{
			 // Builds "lat,long" from placeLocation, e.g. latitude "45.1" and longitude "9.2" give
			 // "45.1,9.2"; if either key is missing, getString throws, a toast is shown and no
			 // request is sent.
			 params.putString("center", text.placeLocation.getString("latitude")+","+text.placeLocation.getString("longitude"));
		 }catch(JSONException e){
			 text.showToast("No places fetched.");
			 if(text.progressDialog!=null){
				 text.progressDialog.dismiss();
			 }
			 return;
		 }
		 // The search radius goes to the request as the string "1700".
		 params.putString("distance", "1700");
		 // The reply to this search request is handled by PlacesRequestListener.
		 Utility.facebookLoader.startBundleRequest("search", params, "GET", new PlacesRequestListener(text));
	 }catch(Exception e){
		 e.printStackTrace();
	 }
 }

 static void requestCheckinPermission(ShareText text){
	 // On API 23 and later fine location must be granted before the list toggles; on older
	 // versions, or once granted, togglePlaces runs at once.
	 if(Build.VERSION.SDK_INT >= 23){
		 if(ContextCompat.checkSelfPermission(text, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED){
			 // When the system advises a rationale, the dialog's buttons decide the next step
			 // through the two listeners instead of requesting straight away.
			 if(ActivityCompat.shouldShowRequestPermissionRationale(text, "android.permission.ACCESS_FINE_LOCATION")){
				 new AlertDialog.Builder(text).setTitle("Checkin Permission")
				 .setMessage("This permission is asked if you want to do a checkin on Facebook!")
				 .setPositiveButton(android.R.string.yes, new PermissionRationalePositiveListener(text))
				 .setNegativeButton(android.R.string.no, new PermissionRationaleNegativeListener(text))
				 .setIcon(android.R.drawable.ic_dialog_alert).show();
			 }else{
				 // Request code 123 must match the case in onRequestPermissionsResult, which
				 // toggles the places list on a grant.
				 ActivityCompat.requestPermissions(text, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 123);
			 }
		 }else{
			 text.togglePlaces();
		 }
	 }else{
		 text.togglePlaces();
	 }
 }

 static void markProfileSelected(ShareText text){
	 text.profileSelected=true;
 }

 static void showPrivacyDialog(ShareText text){
	 // The order of these entries is the index PrivacyClickListener receives, so reordering them
	 // changes which privacy value is picked.
	 CharSequence[] choices = {text.getString(R.string.friendsstream),
			 text.getString(R.string.onlymestream),
			 text.getString(R.string.defaultstream),
			 text.getString(R.string.privacyPublic)};
	 AlertDialog.Builder builder = new AlertDialog.Builder(text);
	 builder.setTitle(text.getString(R.string.privacy));
	 // The -1 leaves no entry preselected, so every tap on an entry reaches PrivacyClickListener.
	 builder.setSingleChoiceItems(choices, -1, new PrivacyClickListener(text));
	 builder.create();
	 builder.show();
 }

 static void clearPickedUri(ShareText text){
	 text.pickedUri=null;
 }

	/**
	 * Saved under "pendingPublishReauthorization" in onSaveInstanceState and read back in
	 * onCreate, so it survives recreation.
	 */
	private boolean pendingPublishReauthorization = false;
    /**
     * False until the first back press opens the save/quit dialog; while it is true, the next back
     * press leaves the screen.
     */
    public boolean quitPending = false;

    /**
     * Posting through handler runs the toast on the thread that built the handler in onCreate, so
     * this can be called from request listeners; it needs onCreate to have run first.
     */
    public final void showToast(String message){
    	handler.post(new ShareTextToastRunnable(this,message));
    }

    public void onActivityResult(int requestCode, int resultCode,Intent shareContent) {
        super.onActivityResult(requestCode, resultCode, shareContent);
     
        // Request code 100 is forwarded to the active Facebook session so it can complete its
        // login or permission flow.
        if(requestCode== 100){
        
        	Session.getActiveSession().onActivityResult(this, requestCode,resultCode, shareContent);
        
       }

    
    	// resultCode -1 is Activity.RESULT_OK, so cancelled picks are ignored.
    	if (requestCode == 1 && resultCode==-1){
    		
    		try{
    			
    			pickedUri = shareContent.getData(); 
     
    			if(pickedUri!= null){
        			
        			// Any URI whose text contains "picasa" is dropped and handled like a pick with
        			// no URI.
        			if (pickedUri.toString().contains("picasa")){
        				
            			pickedUri=null;
        				
        			}
        		
        			}
    			    if(pickedUri ==null){
    			    
    			    	// With no usable URI, PickedUriNullRunnable is posted and the preview is
    			    	// never shown.
    			    	handler.post(new PickedUriNullRunnable(this));
    			    	return;
    			    }
    			    
    			    try{  

    					DisplayImageOptions options = new DisplayImageOptions.Builder()
    		                .showImageOnLoading(R.color.greymiddle)
    		                .showImageForEmptyUri(R.color.greymiddle)
    		                .cacheInMemory(true)
    		                .cacheOnDisk(true)
    		                .bitmapConfig(Bitmap.Config.RGB_565)
    		                .displayer(new FadeInBitmapDisplayer(300))
    		                .build();
    	       			// The preview layout replaces the upload button while the picked image
    	       			// loads into uploadPreviewImage.
    	       			uploadPreviewLayout.setVisibility(LinearLayout.VISIBLE);
    	    			uploadButton.setVisibility(LinearLayout.GONE);
    	    			imageLoader2.displayImage(pickedUri.toString(), uploadPreviewImage, options);	
    	    			
    	    		}catch(Exception e){
    	    			
    	    	
    			    }
    			    	
    		} catch (Exception downloadError) {
    					// Any failure, such as a null result intent making getData throw, posts
    					// PickResultErrorRunnable.
    					handler.post(new PickResultErrorRunnable(this));
    		}
    			
    	}
        
    }  
 
    public void onBackPressed(){
    	
    	// An open places list takes the back press first and only closes, leaving quitPending
    	// unchanged.
    	if(placesList.getVisibility()==View.VISIBLE){
    		
    		placesList.setVisibility(View.GONE);	
    		
    	}else{
   
    		if(quitPending==false){
    			
    			quitPending=true;
    			
    			saveQuitDialog = new Dialog(this,R.style.Performance);
     			saveQuitDialog.setContentView(R.layout.dialog_save_quit);
     			saveQuitDialog.setCancelable(true);
     			LayoutParams params = saveQuitDialog.getWindow().getAttributes();
    	        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity, and a
    	        // dim amount of zero keeps the screen behind undimmed.
    	        params.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_NOT_TOUCH_MODAL;       
    	        params.height=LayoutParams.WRAP_CONTENT;  
    	        params.width=LayoutParams.WRAP_CONTENT;  
    	        params.gravity=Gravity.CENTER;
    	        params.dimAmount=0.0f;
     	        saveQuitDialog.getWindow().setAttributes(params);
     	        TextView titleType = (TextView)saveQuitDialog.findViewById(R.id.textView2); 
         		// Appends a question mark to the title text the layout supplies.
         		titleType.append("?");
         		// Yes goes to SaveTextClickListener, cancel to DismissClickListener3, and no to
         		// ClearTextClickListener.
         		Button saveNote= (Button) saveQuitDialog.findViewById(R.id.yes);  
       			 saveNote.setOnClickListener(new SaveTextClickListener(this));         
       			 Button cancelNote= (Button) saveQuitDialog.findViewById(R.id.cancel);  
       			 cancelNote.setOnClickListener(new DismissClickListener3(this));   
       			 Button quitNote= (Button) saveQuitDialog.findViewById(R.id.no);  
       			 quitNote.setOnClickListener(new ClearTextClickListener(this));   
    			if(isFinishing()==false){
               saveQuitDialog.show();   
    			}
    			
    		}else{
    			// The second back press dismisses the dialog, ignoring any error, and then leaves
    			// through the default back handling.
    			try{
    				
    				if(isFinishing()==false){
       			saveQuitDialog.dismiss();
    				}
      		}catch(Exception e2){}
    	    	super.onBackPressed();
    		
    		}
    	}
	      
    }  
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
	  	  Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
          this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);     
          // The theme depends on the inherited background value (9, 8 or 7) and is set before
          // setContentView so the layout is inflated with it.
          if(android.os.Build.VERSION.SDK_INT >= 21) {
 	       
        	  if(background==9){
            this.setTheme(R.style.AppThemeBlueNoTitle);
        	  }else if(background==8){
                this.setTheme(R.style.AppThemeOrangeNoTitle);  
        	  }else if(background==7){
                this.setTheme(R.style.AppThemeBlackNoTitle);      
        	  }
          }
	        setContentView(R.layout.updatestatus);
	        selectedProfileId=null;
	        selectedProfileName=null;
	        // Clears places left by an earlier instance in the static field.
	        placesJson=null;
	        screenSize=new Point(); 
	        // getSize is used from API 13 on; earlier versions fall back to getWidth and
	        // getHeight.
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
	        	display.getSize(screenSize);
			} else {
				  screenSize.x = display.getWidth();
				  screenSize.y = display.getHeight();	
		}
	        
	        pictureOptions = new DisplayImageOptions.Builder()
           .showImageOnLoading(R.drawable.ic_download)
           .showImageForEmptyUri(android.R.color.transparent)
           .showImageOnFail(android.R.color.transparent)
           .cacheInMemory(true)
           .cacheOnDisk(true)
           .bitmapConfig(Bitmap.Config.RGB_565)
           .build();
	        
            // Loads images with corners rounded at radius 90, honouring EXIF orientation, with
            // placeholders for loading, empty URIs and failures.
            roundedPictureOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.blank)
            .showImageForEmptyUri(R.drawable.blank)
            .displayer(new RoundedBitmapDisplayer(90))
            .showImageOnFail(R.drawable.ov_photo_error_48)
            .build();
	        
            backgroundImage = (ImageView) findViewById(R.id.background);
            checkinButton = (ImageButton) findViewById(R.id.buttonCheckin);
            // The button itself takes no clicks; taps reach togglePlaces through the location box
            // listener set below.
            checkinButton.setClickable(false);
	        handler = new Handler();
	        // Starts empty, so until latitude and longitude are put into it, fetchNearbyPlaces
	        // finds no center and stops with a toast.
	        placeLocation=new JSONObject(); 
	        postedText = getString(R.string.posted);
	            	
	            if (savedInstanceState != null) {
	                pendingPublishReauthorization = savedInstanceState.getBoolean("pendingPublishReauthorization", false);
	            }

		        Bundle pickerParameters = getIntent().getExtras();
		    
		        // Extras may be absent, in which case both shared values stay null.
		        shareText = pickerParameters != null  ? pickerParameters.getString("share") : null; 	        
		        // No picture URL comes in, so with neither text nor link shared the saved draft is
		        // restored below.
		        shareTextPictureUrl = null;
		        shareLink = pickerParameters != null ?  pickerParameters.getString("link"): null;   
		        sessionHelper= new PostSessionHelper();
	                try{
	              
		     	 if(shareText!=null){
		     		 
		     	Integer httpOffset=shareText.indexOf("http:");	  	     
		     	int secureOffset=shareText.indexOf("https:");
		     	// When both schemes occur, the earlier offset wins.
		     	if(secureOffset != -1 && (httpOffset == -1 || secureOffset < httpOffset)) httpOffset=secureOffset;
		     			// A link extra shorter than two characters counts as missing, so the URL
		     			// found in the text replaces it.
		     			if(httpOffset != -1 && (shareLink==null || shareLink.length()<2)){
		           
		     	shareLink = shareText.substring(httpOffset); 
		     	shareText = shareText.substring(0,httpOffset); 
		     	Integer httpSpaceOffset = shareLink.indexOf(' ');
		     		     		
		     	       // Without a following space the link runs to the end of the text.
		     	       if(httpSpaceOffset !=-1){
		     	      shareLink = shareLink.substring(0,httpSpaceOffset);      
		     	        } 	   
		     			}     
		       
		        }   
		         
		            }catch(Exception e){}
	         
		     	  // Settings come from the private "ff" preferences; "font" defaults to 1 when
		     	  // unset.
		     	  preferences = new StringPreferences(this, getSharedPreferences("ff",MODE_PRIVATE));
		     	  fontStyle = preferences.getInt("font", 1);
		     	  new BackgroundApplier();
				BackgroundApplier.applyBackground(imageLoader2, backgroundImage,preferences);
	        pictureButton = (ImageView) findViewById(R.id.button1);
	        locationBox = (RelativeLayout) findViewById(R.id.boxlocation);
	        profilesSpinner=(Spinner)findViewById(R.id.profiles_spinner);
		    commentEdit = (EditText) findViewById(R.id.commentet);	    
		    urlEdit = (EditText) findViewById(R.id.addurl);	 
		    pictureUrlEdit = (EditText) findViewById(R.id.addpictureurl);
		    checkinLocationText= (TextView) findViewById(R.id.checkinLocation); 
		    placesList=(ListView) findViewById(R.id.places_list);
		    privacyText  = (TextView) findViewById(R.id.privacyText);				       
		        	// With fontStyle 0, texts and hints turn white and the field icons switch to
		        	// their white variants.
		        	if(fontStyle==0){
        	privacyText.setTextColor(Color.WHITE);	
        	commentEdit.setTextColor(Color.WHITE);	
        	checkinLocationText.setTextColor(Color.WHITE);
        	urlEdit.setTextColor(Color.WHITE);
        	pictureUrlEdit.setTextColor(Color.WHITE);
        	commentEdit.setHintTextColor(Color.WHITE);
        	urlEdit.setHintTextColor(Color.WHITE);
        	pictureUrlEdit.setHintTextColor(Color.WHITE);
            Drawable picture = ContextCompat.getDrawable(this, R.drawable.ic_newphotogallery_white); 
         	Drawable link = ContextCompat.getDrawable(this, R.drawable.ic_ab_newcontent);
         	Drawable writeText = ContextCompat.getDrawable(this, R.drawable.ic_edit);
            pictureUrlEdit.setCompoundDrawablesWithIntrinsicBounds(picture,null,null,null);
         	urlEdit.setCompoundDrawablesWithIntrinsicBounds(link,null,null,null);
         	commentEdit.setCompoundDrawablesWithIntrinsicBounds(writeText,null,null,null);
        	checkinButton.setImageResource(R.drawable.checkin_white);	
        	placesList.setBackgroundResource(R.drawable.popup_top_dark);	
			}		        		    					     	 					     	 			    				
		 if(shareText!=null){
			 commentEdit.setText(shareText);
		 }
		 if(shareLink!=null){
			 urlEdit.setText(shareLink);
		 }
		 if(shareTextPictureUrl!=null){
			 pictureUrlEdit.setText(shareTextPictureUrl);
		 }
			
		locationBox.setOnClickListener(new PlacesToggleClickListener(this));								 				 	 	
     	// The picture button is wired to ShareTextSendClickListener.
     	pictureButton.setOnClickListener(new ShareTextSendClickListener(this));
        uploadButton = (Button) findViewById(R.id.buttonImageupload);
        uploadButton.setOnClickListener(new ImageUploadClickListener(this));	  
        privacyText.setOnClickListener(new PrivacyClickListener2(this));		
    	uploadPreviewLayout = (RelativeLayout) findViewById(R.id.buttonImageuploadShow);	
        uploadPreviewImage = (ImageView) findViewById(R.id.imageViewPhototoup);
    	removeButton = (Button) findViewById(R.id.buttonRemove);
 		removeButton.setOnClickListener(new ImageRemoveClickListener(this));
				   
        // White upload and audience icons are used only when the "background" setting is above 5
        // and "font" is not 1.
        int backBackground=preferences.getInt("background",5);
		int fontS=preferences.getInt("font", 1);
		Drawable upload,audience;
		
		if(backBackground >5 && fontS!=1) {
			
			int textColor = getResources().getColor(R.color.white); 
		    upload = ContextCompat.getDrawable(this, R.drawable.aggiungifoto_white); 
		    audience = ContextCompat.getDrawable(this, R.drawable.amici_white);
			uploadButton.setCompoundDrawablesWithIntrinsicBounds(upload, null, null, null);
			privacyText.setCompoundDrawablesWithIntrinsicBounds(audience, null, null, null);
			uploadButton.setTextColor(textColor);
			
		}

		    if(shareText==null && shareTextPictureUrl==null && shareLink==null){
		    	
		     // Drafts are kept per user, keyed by "text", "texturl" and "textpicurl" plus
		     // Utility.currentUserId.
		     commentEdit.setText(preferences.getString("text" + Utility.currentUserId, ""));	
		     urlEdit.setText(preferences.getString("texturl" + Utility.currentUserId, ""));
		     pictureUrlEdit.setText(preferences.getString("textpicurl" + Utility.currentUserId, ""));
		    }
	     	       // The privacy label always starts at the default audience; showPrivacyDialog
	     	       // changes it later.
	     	       privacyText.setText(getString(R.string.privacy)+" "+getString(R.string.defaultstream));
	     	      new ProfilesLoadTask(this).execute();
	     	      
	     		// Unless "spinnerstarus" is true, DelayedSpinnerRunnable runs 500 ms after
	     		// onCreate.
	     		if(preferences.getBoolean("spinnerstarus", false)==false){	
	     			
	     			 new Handler().postDelayed(new DelayedSpinnerRunnable(this), 500L);
	     		}
	     }

    @Override
	    public void onDestroy() {
	        // destroyedFlag is set in onSaveInstanceState, so the image loader is stopped when
	        // no state was saved or the activity is really finishing.
	        if (!destroyedFlag || isFinishing()) {
	        	imageLoader2.stop();
	        }
	        super.onDestroy();
	    }


	public void onItemClick(AdapterView<?> parent, View view,
		             int position, long id) {
		         
		          // The list closes on every tap, even when reading the place fails.
		          placesList.setVisibility(View.GONE);
	
		         try {
					JSONObject place = placesJson.optJSONObject(position);
							
   
					if(place!=null){

					 
						// Throws if "location" is missing; a missing street, city or state is
						// left empty. The catch
						// then shows an error toast, and checkinId stays as it was, since the line
						// that sets it is skipped.
						checkinName =place.optString("name","")+" ";
						// With name "Cafe", street "Main 1", city "Rome" and no state, checkinName
						// becomes "Cafe Main 1 Rome " with a trailing space.
						checkinName +=place.getJSONObject("location").optString("street","")+" "
								+place.getJSONObject("location").optString("city","")+" "
								+place.getJSONObject("location").optString("state","");
						checkinLocationText.setVisibility(View.VISIBLE);
						checkinLocationText.setText(checkinName);
						if(fontStyle==0){
						checkinButton.setBackgroundResource(R.drawable.btn_material);		 
						}
						checkinButton.setImageResource(R.drawable.ic_block);
	
					}else{
					
						
						checkinName =null;
					}
					
		            // optString returns an empty string when "id" is missing; when the row holds
		            // no object, this line throws, the catch shows a toast and checkinId keeps its
		            // old value.
		            checkinId = placesJson.optJSONObject(position).optString("id");
				} catch (Exception e) {
					e.printStackTrace();
					showToast("Error: " +e.getMessage());
				}
		     }
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long id) {

	
		 // Position 0 means no profile chosen; any other position indexes profileItems, so the
		 // list must line up with the spinner's entries.
		 if(position!=0){
			Profile profile=profileItems.get(position);
			// The id comes from the profile's name field and the label from its bio field.
			selectedProfileId=profile.name;
			selectedProfileName=profile.bio;
			// Image upload is hidden while posting as a chosen profile and comes back at position
			// 0.
			uploadButton.setVisibility(LinearLayout.INVISIBLE);	

		
		 }else{		
        	pictureButton.setClickable(true);
			// selectedProfileName is left as it was; only the id is cleared.
			selectedProfileId=null;
			uploadButton.setVisibility(LinearLayout.VISIBLE);			
		 }    
		
	}

@Override
public void onNothingSelected(AdapterView<?> arg0) {
	
}

@Override
public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("pendingPublishReauthorization", pendingPublishReauthorization);
    // Tells onDestroy that state was saved, so the image loader keeps running unless the activity
    // is finishing.
    destroyedFlag=true;
}
@Override
public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
	
    switch (requestCode) {
    case 123: {

        // A denial or empty result does nothing; the places list only toggles after a grant.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        	togglePlaces();
   
        }
        return;
    }

       
    }
	
}


}
