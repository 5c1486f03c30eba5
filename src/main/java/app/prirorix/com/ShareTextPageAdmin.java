/*
 * Activity for composing a post as a page, identified by the "idpage" intent extra. onCreate wires
 * the views, applies background and font settings from the "ff" preferences, loads the page
 * picture, and starts LoadPagesTask and LoadFriendsTask2. A gallery pick comes back through
 * onActivityResult (request code 1), which swaps the friends field for an image preview. Names
 * typed into friendsInput are turned into a comma-separated id string by getFriendIdsString
 * through FriendsListContentProvider. The exit and tag-photo dialogs share the confirmDialog
 * field, and confirmDialogShown makes a back press confirm first and leave on the next press.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.prirorix.com.models.Friend;
import app.fastpro.com.R;

import com.facebook.Session;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareTextPageAdmin extends Activity {

	EditText commentEditText,urlEditText,pictureUrlEditText;
	SharedPreferences prefs;
	/**
	 * Restored in onCreate from the saved Bundle and written back in onSaveInstanceState, both
	 * under the key "pendingPublishReauthorization".
	 */
	private boolean pendingPublishReauthorization = false;	
	boolean pickerOpen=false;
	/**
	 * Set by showExitConfirm; onBackPressed reads it to choose between opening the dialog and
	 * leaving.
	 */
	public boolean confirmDialogShown=false;
	MultiAutoCompleteTextView friendsInput;
    Button uploadButton;
    ImageView pickButton;
    private Button removeButton;
    private ImageButton galleryButton;
    /**
     * Static, and replaced with a fresh PostSessionHelper on every onCreate, so it follows the
     * most recently created instance.
     */
    public static PostSessionHelper postSession;
    List<Friend> friendsData;

    FriendsAdapter friendsAdapter;
    ListView friendsList;

    /**
     * Shared by showTagPhotoDialog and showExitConfirm; each call replaces the previous Dialog,
     * and onBackPressed dismisses whichever is stored here.
     */
    Dialog confirmDialog;
    private ImageView backgroundView;
    ProgressDialog progressDialog;

    List<String> friendIds;
    
    String postedText;
    String pageId,pageName;
    
    RelativeLayout imageUploadLayout;
    List<Friend> friendSuggestions;
    
	private TextView statusText,label1,label2,label3;
	
	private ImageView photoPreview;

	private Spinner profilesSpinner;
    private Point screenSize;

	private static final List<String> PUBLISH_PERMISSIONS =
		    Arrays.asList("publish_stream");
	
	Handler handler;

	
	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	Uri selectedImageUri;
	/**
	 * Set only in onSaveInstanceState; onDestroy uses it to decide whether to stop the image
	 * loader.
	 */
	private boolean saveStateCalled;
	String emptyText="";
	String emptyTextTwo="";
	String unusedText=null;
	
	int rowLimit=4;
	
	String pageToken=null;
	
	String pageTitle=null;
	
	String pageCategory=null;
	
	
	// Ask whether to tag the photo
	
    static void showTagPhotoDialog(ShareTextPageAdmin admin, String id) {
        // Static, so it works on the activity it is given and stores the dialog in that instance's
        // confirmDialog.
        admin.confirmDialog = new Dialog(admin,R.style.Performance);
        admin.confirmDialog.setContentView(R.layout.dialog_cancel);
        admin.confirmDialog.setCancelable(true);

        Window window = admin.confirmDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Plain assignment replaces any flags the window already had. FLAG_NOT_TOUCH_MODAL passes
        // touches outside the dialog to the activity, and dimAmount 0 leaves the screen behind
        // undimmed.
        wlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount=0.0f;
        window.setAttributes(wlp);

        TextView tv=(TextView) admin.confirmDialog.findViewById(R.id.textView2);
        // Replaces the layout's text with the tag_photo string, then adds a question mark.
        tv.setText(admin.getString(R.string.tag_photo));
        tv.append("?");

        Button yes=(Button) admin.confirmDialog.findViewById(R.id.yes);
        // The yes listener receives id so it knows which item to act on; the no listener only
        // needs the activity.
        yes.setOnClickListener(new TagPhotoYesListener(admin, id));

        Button no=(Button) admin.confirmDialog.findViewById(R.id.no);
        no.setOnClickListener(new TagPhotoNoListener(admin));

        // Showing a dialog on a finishing activity can fail because its window may already be
        // gone, so the show is skipped then.
        if(! admin.isFinishing()) {
        admin.confirmDialog.show();
        }
    }
	
	
	// Open Dialog
	
    final void showExitConfirm() {
        // Set before the dialog is built, so the next back press takes the leave branch even if
        // the show below is skipped.
        confirmDialogShown=true;

        confirmDialog = new Dialog(this,R.style.Performance);
        confirmDialog.setContentView(R.layout.dialog_cancel);
        confirmDialog.setCancelable(true);

        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount=0.0f;
        window.setAttributes(wlp);

        TextView tv=(TextView) confirmDialog.findViewById(R.id.textView2);
        // Unlike the tag dialog, this keeps the text from the layout and only appends a question
        // mark.
        tv.append("?");

        Button yes=(Button) confirmDialog.findViewById(R.id.yes);
        yes.setOnClickListener(new ExitYesListener(this));

        Button no=(Button) confirmDialog.findViewById(R.id.no);
        no.setOnClickListener(new ExitNoListener(this));

        if(! isFinishing()) {
        confirmDialog.show();
        }
    }
	
	
    // Get friendsID 
    public final String getFriendIdsString() {
    	// Returns the ids joined by commas, or an empty string when no name resolves.
    	String friendIdsString="";

		try {
			// Each chip after the first follows ", ", so the leading space gives the first name
			// the same one-character prefix. For example "Ann, Bob" becomes " Ann, Bob".
			String namesAndfriendIds=" "+friendsInput.getText().toString();

			// The lookahead splits only on commas followed by an even number of quotes, which
			// keeps commas inside quoted names. " Ann, Bob" splits into " Ann" and " Bob".
			String[] namesAndfriendIdsArray = namesAndfriendIds.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
			for(String namesAndfriendId: namesAndfriendIdsArray) {									
				String friendName=null;
		    	String friendIdFinal;

				// Strips the leading space. An empty piece, such as from ",,", makes substring
				// throw, and the catch below then ends the whole loop.
				friendName=namesAndfriendId.substring(1);
				if(friendName!=null){
					Uri namesUri = Uri.parse(FriendsListContentProvider.CONTENT_URI + "/GETID");
					String[] projection={"friendid"};
			    	// The name is passed in the sortOrder slot, which is the only channel this
			    	// query uses to tell the /GETID path which friend to look up.
			    	Cursor namescursor = getContentResolver().query(namesUri,projection, null, null, friendName);     

			    	if(namescursor!=null){

				    	// Only the first matching row is used; a name with several matches yields
				    	// one id.
				    	if (namescursor.moveToFirst()) {
				    		friendIdFinal = namescursor.getString(namescursor.getColumnIndexOrThrow("friendid"));
				    	} else {
				    		friendIdFinal = null;
				    	}

				    	// Closed before the next name is looked up, so at most one cursor is open
				    	// at a time.
				    	namescursor.close();

			    	} else {
			    		friendIdFinal=null;
			    	}
				}else{
					friendIdFinal=null;
				}

				if(friendIdFinal!=null) {
					friendIdsString+=friendIdFinal+",";
				}
			}

		} catch (Exception e) {
		}
		
		// Removes the trailing comma, turning "12,34," into "12,34". An empty result has length 0
		// and is returned unchanged.
		if(friendIdsString.length()>1) {
			friendIdsString= friendIdsString.substring(0,friendIdsString.length()-1);
		}
		
		return friendIdsString;
    }

    
	
	// Upload image Result 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == 100) {
	            // Request code 100 is handed to the active Facebook Session so its login or
	            // permission flow can finish.
	            Session.getActiveSession().onActivityResult(this, requestCode,
	                resultCode, data);
	    }
		
	    // Only a successful result with request code 1 is treated as an image pick; data.getData()
	    // supplies the URI.
	    if (requestCode == 1 && resultCode == RESULT_OK){
	    		selectedImageUri = data.getData();
	    		
	    		// URIs whose text contains "picasa" are dropped and fall through to the no-image
	    		// branch.
	    		if(selectedImageUri!=null && selectedImageUri.toString().contains("picasa")) {
	    			selectedImageUri=null;
	    		}
						
		        if(selectedImageUri!=null){
		        	
		        	Uri previewUri;
		        	try {
		        		previewUri=selectedImageUri;
					} catch (Exception e) {
						handler.post(new ClearImageRunnable(this));
		        		return;
					}

		        	// Grey placeholder while loading or for an empty URI, a 300 ms fade-in, and
		        	// RGB_565 to halve memory per pixel.
		        	DisplayImageOptions options = new DisplayImageOptions.Builder()
		    		.showImageOnLoading(R.color.greymiddle) // resource or drawable
		    		.showImageForEmptyUri(R.color.greymiddle) // resource or drawable
		    		.cacheInMemory(true)
		    		.cacheOnDisc(true)	    
		    		.bitmapConfig(Bitmap.Config.RGB_565)
		    		.displayer(new FadeInBitmapDisplayer(300))
		    		.build();
		        	
		        	try {
						// Switches the screen into image mode: preview shown, upload button and
						// friends field hidden.
						imageUploadLayout.setVisibility(View.VISIBLE);
			        	uploadButton.setVisibility(View.GONE);
			        	friendsInput.setVisibility(View.GONE);

			        	imageLoader.displayImage(previewUri.toString(), photoPreview,options);
						
					} catch (Exception e) {
					}

		        }else{
	        		// Posted to the handler so the no-image feedback runs after this callback
	        		// returns.
	        		handler.post(new ShowNoImageRunnable(this));
		        }
	    }
	}


	// On Back Press
	
	@Override
	public void onBackPressed() {
		
		// The first back press opens the confirm dialog; a later one dismisses it if needed and
		// does the normal back.
		if(!confirmDialogShown){
			showExitConfirm();		
		}else{
			try {
				if(! isFinishing()) {
				   confirmDialog.dismiss();
				}				

			} catch (Exception e) {
			}

			super.onBackPressed();
		}
	}
	

	// On Create
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.updatestatus);
        
        final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        
        // Display.getSize exists from API 13; older versions read width and height directly.
        if (Build.VERSION.SDK_INT >= 13) {
			display.getSize(screenSize);	
		} else {
			screenSize.x = display.getWidth();
			screenSize.y = display.getHeight();
		}
        
		// Options for the page picture: a download icon while loading, and transparent on failure
		// or an empty URI.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_download) // resource or drawable
		.showImageForEmptyUri(android.R.color.transparent) // resource or drawable
		.showImageOnFail(android.R.color.transparent) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
				
		
	     backgroundView=(ImageView) findViewById(R.id.background);
	     
		final LinearLayout commentLayout=(LinearLayout) findViewById(R.id.linearLayout2);
		commentLayout.setVisibility(View.GONE);
		  
        handler=new Handler();
        
        postedText=getString(R.string.posted);
        
        if (savedInstanceState != null) {
            pendingPublishReauthorization = 
                savedInstanceState.getBoolean("pendingPublishReauthorization", false);
        }
        
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Null when the intent has no extras, and the picture URL below is built from this value
        // either way.
        pageId = extras != null ? extras.getString("idpage") : null;
        
		LoadPagesTask loadpagestask= new LoadPagesTask(this);
		loadpagestask.execute();

        postSession =new PostSessionHelper();

        profilesSpinner=(Spinner) findViewById(R.id.profiles_spinner);
        profilesSpinner.setVisibility(View.GONE);

    	// Settings come from the "ff" preferences file through the StringPreferences wrapper.
    	prefs = new StringPreferences(this,getSharedPreferences("ff", 0));
    	// The return value is discarded; the background itself is applied from prefs by
    	// BackgroundApplier below.
    	prefs.getInt("background", 5);
    	// Defaults to 1; only 0 switches to white text, hints and icons below.
    	final int font=prefs.getInt("font", 1);

        new BackgroundApplier();
        
        BackgroundApplier.applyBackground(imageLoader, backgroundView,prefs);
		
		pickButton=(ImageView) findViewById(R.id.button1);
		galleryButton=(ImageButton) findViewById(R.id.button2);
	        
	    final ImageView profilePic=(ImageView) findViewById(R.id.profile_pic);
	    profilePic.setVisibility(View.VISIBLE);
	    
	    try {
	    	// The page's large profile picture is fetched from the Graph API by page id.
	    	imageLoader.displayImage("https://graph.facebook.com/"+pageId+"/picture?type=large",profilePic,imageOptions);
		} catch (Exception e) {
		}
	    
		
		friendsInput=(MultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView1);
        commentEditText=(EditText) findViewById(R.id.commentet);
        urlEditText=(EditText) findViewById(R.id.addurl);
        pictureUrlEditText=(EditText) findViewById(R.id.addpictureurl);
        
        // Font setting 0: white text and icons
        
        if(font==0) {
        	
        	commentEditText.setTextColor(Color.WHITE);
            urlEditText.setTextColor(Color.WHITE);
            pictureUrlEditText.setTextColor(Color.WHITE);
            friendsInput.setTextColor(Color.WHITE);
            commentEditText.setHintTextColor(Color.WHITE);
            urlEditText.setHintTextColor(Color.WHITE);
            pictureUrlEditText.setHintTextColor(Color.WHITE);
            friendsInput.setHintTextColor(Color.WHITE);
        	
    		Drawable img2 = getResources().getDrawable( R.drawable.ic_newphotogallery_white);
    		Drawable img3 = getResources().getDrawable( R.drawable.ic_ab_newcontent);
    		Drawable img4 = getResources().getDrawable( R.drawable.ic_edit);
    		Drawable img5 = getResources().getDrawable( R.drawable.amici_white);
    	
    		pictureUrlEditText.setCompoundDrawablesWithIntrinsicBounds( img2, null, null, null);
            urlEditText.setCompoundDrawablesWithIntrinsicBounds( img3, null, null, null);
            friendsInput.setCompoundDrawablesWithIntrinsicBounds( img5, null, null, null);
            commentEditText.setCompoundDrawablesWithIntrinsicBounds( img4, null, null, null);
        }
        
	    galleryButton.setOnClickListener(new GalleryClickListener(this));
        pickButton.setOnClickListener(new PickClickListener(this));
        
        statusText = (TextView) findViewById(R.id.textView1);
        label1 = (TextView) findViewById(R.id.textView2);
        label2 = (TextView) findViewById(R.id.textView3);
        label3 = (TextView) findViewById(R.id.textView4);
        
    	statusText.setVisibility(View.GONE);
    	label1.setVisibility(View.GONE);
    	label2.setVisibility(View.GONE);
    	label3.setVisibility(View.VISIBLE);

        uploadButton=(Button) findViewById(R.id.buttonImageupload);
        uploadButton.setVisibility(View.GONE);
        imageUploadLayout=(RelativeLayout) findViewById(R.id.buttonImageuploadShow);
        
        photoPreview=(ImageView) findViewById(R.id.imageViewPhototoup);
        photoPreview.setVisibility(View.VISIBLE);
        
        removeButton=(Button) findViewById(R.id.buttonRemove);
        removeButton.setOnClickListener(new RemoveImageListener(this));
        
        friendsList= (ListView) findViewById(R.id.friends_list);
        friendsList.setVisibility(View.GONE);
        
        // The adapter holds friendsData itself, so whatever fills that list decides what the
        // hidden friends list shows.
        friendsData=new ArrayList<Friend>();
        friendSuggestions = new ArrayList<Friend>();
        friendsAdapter=new FriendsAdapter(this, friendsData, 0);
        friendsList.setAdapter(friendsAdapter);
        
        friendIds=new ArrayList<String>();
        
        // The list, adapter and click listener exist before the friends task starts, so its
        // results have somewhere to go.
        friendsList.setOnItemClickListener(new FriendTagClickListener(this));

        // Load Friends 
        
        LoadFriendsTask2 loadFriendsTask2 = new LoadFriendsTask2(this);
        loadFriendsTask2.execute();
    } 	

	
	// On Destroy and Save State
	
    @Override
    public void onDestroy() {

    	// The loader keeps running only when state was saved and the activity is not finishing, so
    	// a recreated instance can go on using it.
    	if(!saveStateCalled || isFinishing()) {
    		imageLoader.stop();
		}
    	
    	super.onDestroy();
    	
    }
    
    
   	@Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pendingPublishReauthorization", 
            pendingPublishReauthorization);
        
        // Set after the Bundle is written; onDestroy reads it later.
        saveStateCalled=true;
    }
   	
   	
}
