/*
 * Shows one user's photos as a grid of thumbnails and a zoomable full-size picture. Below the
 * picture sit a caption, a like count, a like button and a comment list in a sliding-up panel.
 * onCreate wires the views, sizes thumbnails from the screen and starts GalleryLoadTask for the
 * userId extra. The static helpers take the activity as an argument and fill or act on its shared
 * fields, chiefly the photos list. currentIndex picks the photo shown, and the next/prev menu
 * items move it and reload the picture, comments, caption and likes. Saving a picture uses
 * DownloadThread below API 9 and DownloadManager from API 9, with a completion receiver
 * registered in onResume and dropped in onPause.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.slidingmenu.lib.SlidingMenu;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryView extends ActionBarActivity {
	private ImageView backgroundView;
	ImageViewTouch photoView;
	/**
	 * Thumbnail size in pixels, derived from the current screen size in onCreate and again in
	 * onConfigurationChanged.
	 */
	private int thumbHeight;
	private int thumbWidth;
	SlidingMenu slidingMenu;
	TextView commentsText,descriptionView,likesView;
	GridView gridView;
	FacebookGraph albumGraph;
	ArrayList<ItemData> photos;
	String likesText;
	/**
	 * Static, so one array is shared by every GalleryView instance rather than held per activity.
	 */
	protected  static JSONArray photosJson;
	String textSeconds,textMinute,textMinutes,textHour,textHours,textDay,textDays,textAgo;
	private String userId;
	String userName;
	ListView commentsList;
	FacebookGraph graph;
	EditText commentEdit;
	Matrix matrix;
	SmoothProgressBar loadingProgress;
	final String mimeType = "text/html";
    final String encoding = "utf-8";
    Button likeButton;
    Button tagsButton;
    Dialog dialog;
    Thread downloadThread;
    Context context;
    /**
     * Label (object_id) of the shown photo; it is the key handed to CommentsLoadTask.
     */
    String currentPhotoId=null;
    /**
     * File path read by notifyFileSaved, which decodes it, so it must name a readable image before
     * that call.
     */
    String localPath="";
    SlidingUpPanelLayout slidingLayout;
    Button dragButton;
    /**
     * Index into photos of the picture on screen; it is kept across recreation under "actualPic".
     */
    int currentIndex=0;
    Integer cachedInteger=null;
    Integer cachedValue;
    Handler handler;

    ProgressDialog progressDialog=null;
    GalleryView activity;
 
    /**
     * Created during field initialisation, before onCreate runs, so it exists as soon as the
     * activity object does.
     */
    public Handler messageHandler = new DownloadHandler(this);

    // Shows a notification for a finished download, using the downloaded picture as large icon
    static void notifyDownloadResult(GalleryView view, String uriString, boolean success) {
    	try {
    		Uri uri = Uri.parse(uriString);
    		Bitmap largeIcon;
    		// Above API 10 the platform's notification large-icon size is used; older levels scale
    		// to a square using the app's home-button width for both sides.
    		if (Build.VERSION.SDK_INT > 10) {
    			largeIcon = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(view.getContentResolver(), uri),
    					view.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
    					view.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
    		} else {
    			largeIcon = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(view.getContentResolver(), uri),
    					view.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
    					view.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
    		}
    		// The tap action opens the system list of downloads rather than the picture itself.
    		Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		PendingIntent pendingIntent = PendingIntent.getActivity(view.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    		// Vibration timings in milliseconds, alternating wait and vibrate: start at once, buzz
    		// 50, pause 100, buzz 100, pause 50.
    		long[] vibratePattern = {0L, 50L, 100L, 100L, 50L};
    		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(view)
    				.setTicker(view.getString(R.string.user_message_download_complete))
    				.setSmallIcon(R.drawable.ic_download);
    		builder.setLargeIcon(largeIcon);
    		android.support.v4.app.NotificationCompat.Builder notificationBuilder = builder.setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
    		// On success the notification gets the download-complete and open-picture texts and
    		// the tap action. On failure it gets only the general error text.
    		if (success) {
    			notificationBuilder.setContentTitle(view.getString(R.string.user_message_download_complete))
    					.setContentText(view.getString(R.string.open_picture))
    					.setTicker(view.getString(R.string.user_message_download_complete)).setContentIntent(pendingIntent);
    		} else {
    			notificationBuilder.setContentTitle(view.getString(R.string.error_message_general))
    					.setTicker(view.getString(R.string.error_message_general));
    		}
    		// A random id in 0..499 under the fixed tag, so separate downloads usually get
    		// separate notifications; if two draws match, the later one replaces the earlier.
    		int notificationId = new Random().nextInt(500);
    		((NotificationManager) view.getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId, notificationBuilder.getNotification());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    // Adds the photos of the JSON result; stops at the first entry that cannot be read
    static void addPhotos(GalleryView view, JSONArray array) {
    	// A null result leaves photos unchanged.
    	if (array == null) return;
    	try {
    		for (int i = 0; i < array.length(); i++) {
    			JSONObject photoJson = array.getJSONObject(i);
    			// If like_info is absent this is null, and the like fields below take their defaults.
    			JSONObject likeInfo = photoJson.optJSONObject("like_info");
    			ItemData photo = new ItemData();
    			// getString throws when a key is missing, so each field has its own try and a
    			// missing key nulls only that field.
    			try {
    				photo.label = photoJson.getString("object_id");
    			} catch (Exception e) {
    				photo.label = null;
    			}
    			try {
    				photo.thumbUrl = photoJson.getString("src");
    			} catch (Exception e) {
    				photo.thumbUrl = null;
    			}
    			try {
    				photo.url = photoJson.getString("src_big");
    			} catch (Exception e) {
    				photo.url = null;
    			}
    			try {
    				photo.description = photoJson.getString("caption");
    			} catch (Exception e) {
    				photo.description = null;
    			}
    			// The like count is kept as text, defaulting to "0", and is shown as summary
    			// followed by likesText.
    			photo.summary = likeInfo != null ? likeInfo.optString("like_count", "0") : "0";
    			photo.canLike = likeInfo != null && likeInfo.optBoolean("can_like", false);
    			// isVisible holds whether the current user already likes the photo, and
    			// setLikeState reads it to label the like button.
    			photo.isVisible = likeInfo != null && likeInfo.optBoolean("user_likes", false);
    			view.photos.add(photo);
    		}
    	} catch (Exception e) {
    	}
    }

    static void updateLikeButton(GalleryView view, boolean liked) {
    	view.setLikeState(liked);
    }

    // Shows a notification for the picture saved at localPath
    static void notifyFileSaved(GalleryView view) {
    	// There is no catch here, so if the file cannot be decoded the exception reaches the
    	// caller and no notification is shown.
    	Bitmap largeIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(view.localPath),
    			view.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
    			view.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
    	Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_VIEW);
    	intent.setDataAndType(Uri.parse("file://" + view.localPath), "image/*");
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	PendingIntent pendingIntent = PendingIntent.getActivity(view.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	long[] vibratePattern = {0L, 50L, 100L, 100L, 50L};
    	android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(view)
    			.setTicker(view.getString(R.string.user_message_download_complete))
    			.setSmallIcon(R.drawable.ic_download);
    	builder.setLargeIcon(largeIcon);
    	android.support.v4.app.NotificationCompat.Builder notificationBuilder = builder.setContentTitle(view.getString(R.string.user_message_download_complete))
    			.setContentText(view.getString(R.string.open_picture)).setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
    	int notificationId = new Random().nextInt(500);
    	((NotificationManager) view.getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId, notificationBuilder.getNotification());
    }
    
    /**
     * The label offers the opposite action: "like" while unliked, "dislike" once liked.
     */
    private void setLikeState(boolean liked){
    	if (!liked) likeButton.setText(getString(R.string.news_like));
    	else likeButton.setText(getString(R.string.news_dislike));
    }
	/**
	 * Shows the progress bar and blanks the view first, so the old picture is not seen while the
	 * new one loads. From API 11, execute() runs tasks one after another, so the thread pool is
	 * used to let this run alongside other tasks such as the album and comment loads.
	 */
	public final void loadImage(String path){
		loadingProgress.setVisibility(View.VISIBLE);
		this.photoView.setImageBitmap(null);
		BitmapDownloadTask imgTask = new BitmapDownloadTask(this);
        if (Build.VERSION.SDK_INT >= 11){
        	imgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
        } else imgTask.execute(path);
	}
	 /**
	  * Posts through the main-thread handler, so background threads may call it, but only after
	  * onCreate has created handler.
	  */
	 public final void showMessage(String message){
		 handler.post(new ToastRunnable(this,message));
	 }
	 /**
	  * A null message is ignored; it uses the activity field set in onCreate.
	  */
	 public  final void showToast(String message){
	     if (message!=null){ 
			Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
			toast.show();					    	    						    							    						    				    	    
	     }		
	 }
	/**
	 * Nulling the field after dismissing makes repeated calls do nothing; it is skipped while
	 * finishing, and any exception from an already-detached window is swallowed.
	 */
	public final void dismissProgress(){
		try {
			
			if (!isFinishing() && progressDialog!=null) {
				progressDialog.hide();
				progressDialog.dismiss();
				progressDialog=null;
			}
		} catch (Exception e1) {
			
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);		
		
		// Thumbnails are recomputed for the new orientation, but the grid margin set in onCreate
		// is left unchanged.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		
		this.thumbHeight = displaymetrics.heightPixels;
		this.thumbWidth = displaymetrics.widthPixels;
		// Portrait divides width by 4, whereas onCreate divides by 3. For 1080x1920 this gives 270
		// wide and 320 high, against 360 wide at creation.
		if (thumbHeight > thumbWidth){
		this.thumbHeight /= 6;
		this.thumbWidth /= 4;
		} else {
			this.thumbHeight /= 6;
			this.thumbWidth /= 8;
		}		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Keeps the keyboard hidden on entry even though the comment EditText can take focus.
	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    setContentView(R.layout.photogallery);	    
        handler = new Handler();
        Bundle extras = getIntent().getExtras();
        activity=this;
		downloadThread = null;
		progressDialog=null;
		
		textSeconds = getString(R.string.seconds);
		textMinute = getString(R.string.minute);
		textMinutes = getString(R.string.minutes);
		textHour = getString(R.string.hour);
		textHours = getString(R.string.hours);
		textDay = getString(R.string.day);
		textDays = getString(R.string.days);
		textAgo = getString(R.string.ago);
		photoView = (ImageViewTouch) findViewById(R.id.image);
		// FIT_TO_SCREEN scales each loaded picture to fit the view before any zoom.
		photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		context = this;

	    
		
		// Without extras, userId becomes "no" and the name is empty; that userId is still passed
		// to GalleryLoadTask below.
		this.userId = extras != null ? extras.getString("userID") : "no";
		this.userName = extras != null ? extras.getString("name") : "";
	    setTitle(userName);
	    // The action bar calls are guarded to API 14 and up.
	    if (android.os.Build.VERSION.SDK_INT>=14){
	    	GalleryHolder holder = new GalleryHolder(this);
	    	holder.gallery.getActionBar().setDisplayHomeAsUpEnabled(true);
	    	this.getActionBar().setTitle(extras != null ? extras.getString("name") : "");
	    	updateActionBar();
	    }
		
		
		
		slidingMenu = (SlidingMenu) findViewById(R.id.RootView);
		slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		
		
		likesText = getString(R.string.news_likes);				
		descriptionView = (TextView) findViewById(R.id.description);
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		// slidingLayout.setShadowDrawable(ContextCompat.getDrawable(this, R.drawable.above_shadow)): slidinguppanel 1.0.1 has no such setter; it draws R.drawable.above_shadow itself.

		slidingLayout.setDragView(findViewById(R.id.dragarea));
		slidingLayout.setPanelHeight(slidingLayout.getPanelHeight()+50);
		dragButton =(Button) findViewById(R.id.dragarea);
		slidingLayout.setPanelSlideListener(new PanelStateListener(this));
		
		
		
		gridView = (GridView) findViewById(R.id.Gallery01);		    	    	
	    albumGraph = new FacebookGraph();
	    // photos must exist before GalleryLoadTask starts at the end of onCreate, because
	    // addPhotos appends to it.
	    photos = new ArrayList<ItemData>();	    
	    
	    commentsText = (TextView) findViewById(R.id.textViewComments);
	    likesView = (TextView) findViewById(R.id.textViewLikes);
	    commentsText.setOnClickListener(new ShowPanelClickListener(this));	    
		likesView.setOnClickListener(new ActionClickListener(this));
		likeButton =  (Button) findViewById(R.id.button_ilike);
		likeButton.setOnClickListener(new LikeToggleListener(this));
	    tagsButton =  (Button) findViewById(R.id.button_tags);
	    // The tags button is always hidden in this screen.
	    tagsButton.setVisibility(View.GONE);
	    
	    loadingProgress = (SmoothProgressBar) findViewById(R.id.progressBarLoading);
	    
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		
		// Image loading carries on while the grid scrolls slowly and pauses only during flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, false, true);
		gridView.setOnScrollListener(listener);				

		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		this.thumbHeight = displaymetrics.heightPixels;
		this.thumbWidth = displaymetrics.widthPixels;
		
		// Portrait example, 1080x1920: thumbHeight 1920/6 = 320 and thumbWidth 1080/3 = 360.
		// Landscape example, 1920x1080: 1080/6 = 180 high and 1920/8 = 240 wide.
		if (thumbHeight > thumbWidth){
		this.thumbHeight /= 6;
		this.thumbWidth /= 3;
		} else {
			this.thumbHeight /= 6;
			this.thumbWidth /= 8;
		}

		android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
		// Integer arithmetic before the float cast. For 1080 wide in portrait, -(540) + 360/3 =
		// -420, so the grid's left edge is pulled 420 px off-screen.
		float marginLeft = -(displaymetrics.widthPixels/2) + this.thumbWidth/3;
	    params.setMargins((int)marginLeft, params.topMargin, params.rightMargin, params.bottomMargin);	
	    
	    graph = new FacebookGraph();
	    commentsList = (ListView) findViewById(R.id.listView1);
	    commentsList.setItemsCanFocus(true);
	    commentEdit = (EditText) findViewById(R.id.editText1);
	    Button commentBtn =  (Button) findViewById(R.id.buttonCommentDo);
	    commentBtn.setOnClickListener(new PostCommentClickListener(this));	    	
	    backgroundView = (ImageView) findViewById(R.id.background);
	    // The album load starts only after every view, adapter and the photos list are ready,
	    // since its results land in them.
	    GalleryLoadTask albumTask = new GalleryLoadTask(this);
	    if (Build.VERSION.SDK_INT >= 11){
	    	albumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
	    } else albumTask.execute(new String[] { userId });	

	    // Load background from preferences    
	    final StringPreferences prefsWrapper = new StringPreferences(this,getSharedPreferences("ff", MODE_PRIVATE));
	    new BackgroundApplier();
	    BackgroundApplier.applyBackground(imageLoader,backgroundView,prefsWrapper);
	    ImageView backgroundViewGrid = (ImageView) findViewById(R.id.backgroundgrid);
	    // When background is 5 the grid's own background view is left untouched.
	    if (background!=5){
	    	new BackgroundApplier();
	    	BackgroundApplier.applyBackground(imageLoader,backgroundViewGrid,prefsWrapper);
	    } 
	    
	    if (!slidingMenu.isMenuShowing()){   
    	    slidingMenu.showMenu(true);	 
	    }
	    

	    // Only created here; registration happens in onResume, which always follows onCreate.
	    downloadReceiver = new DownloadCompleteReceiver(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // fontStyle 1, or any device below API 14, gets the gallery menu; all others get
        // gallery_white.
        if (fontStyle==1 || android.os.Build.VERSION.SDK_INT<14){
        	menuInflater.inflate(R.menu.gallery, menu);
        }else{
        	menuInflater.inflate(R.menu.gallery_white, menu);
            
        }
        return super.onCreateOptionsMenu(menu);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  case R.id.menu_next:
		  try {
			  // Next wraps around. With 5 photos, index 4 goes to 0. With an empty list, size()-1
			  // is -1, so the index becomes 0 and get(0) throws, which is swallowed.
			  if (currentIndex<photos.size()-1){
				  currentIndex++;
			  }else currentIndex=0;
			  Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();				    
			  currentPhotoId = photos.get(currentIndex).label;
			  setLikeState(photos.get(currentIndex).isVisible);
			  loadImage(photos.get(currentIndex).url);
			  CommentsLoadTask commentsTask = new CommentsLoadTask(this);
			  // Comments load with plain execute, given the photo label and the list view to fill.
			  commentsTask.execute(currentPhotoId,commentsList);	    								    							    
			  descriptionView.setText(photos.get(currentIndex).description);
			  likesView.setText(photos.get(currentIndex).summary+" "+likesText);	    								    						    					    				
		  } catch (Exception e) {
		  }
		return true;
	  case R.id.menu_prev:
 			  // Prev stops at the first photo and does not wrap, so at index 0 nothing happens.
 			  if (currentIndex>0){
 				  currentIndex--;
				  Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();				    
				  currentPhotoId = photos.get(currentIndex).label;
				  setLikeState(photos.get(currentIndex).isVisible);
				  loadImage(photos.get(currentIndex).url);
				  CommentsLoadTask commentsTask = new CommentsLoadTask(this);
				  commentsTask.execute(currentPhotoId,commentsList);	    								    							    
				  descriptionView.setText(photos.get(currentIndex).description);
				  likesView.setText(photos.get(currentIndex).summary+" "+likesText);	    								    						    					    				 
 			  }    	 
		return true;	
	  case R.id.menu_download:		 		   
		 try {
			 // DownloadManager exists only from API 9, so older devices fall back to
			 // DownloadThread.
			 if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
				downloadThread = new DownloadThread(activity,photos.get(currentIndex).url);
				downloadThread.start();	
			 } else {
				String url = photos.get(currentIndex).url;
				// On API 9 through 11, every "https" in the URL is turned into "http" before
				// enqueueing.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
					url=url.replace("https", "http");
				}
				File destinationFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				destinationFolder.mkdirs();
				Long tsall = System.currentTimeMillis();
				// The name is "fastphoto" plus the current time in milliseconds, so two saves a
				// millisecond apart or more get different names.
				String saveName = "fastphoto"+tsall.toString();
				
				Integer intVal;
				// ".png" if "png" appears anywhere in the URL, even in a query string; otherwise
				// ".jpg".
				intVal = url.lastIndexOf("png");
				if (intVal>=0){
					saveName = saveName+".png";
				} else {
					saveName = saveName+".jpg";
				}
				Uri saveUri = Uri.fromFile(new File(destinationFolder,saveName));
				downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				request.setDestinationUri(saveUri);
				// enqueue returns at once; the transfer runs in the background, and its end is
				// signalled by the DOWNLOAD_COMPLETE broadcast registered in onResume.
				downloadId = downloadManager.enqueue(request);
			 }
         } catch (Exception e) {    			       	            	 
			 showToast(getString(R.string.error_message_general));
		 }			 	    						    			    	    			    
		return true;
		case android.R.id.home:
			    finish();
	            overridePendingTransition(R.anim.indialogz,R.anim.outdialogz);
        return true;	
    }
    // Items not matched above are also reported as handled.
    return true;
  }
     
	DownloadManager downloadManager;
	long downloadId;
	BroadcastReceiver downloadReceiver;
	
	 
		
@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
			currentIndex = state.getInt("actualPic");
		    try {
			    Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();				    
			    currentPhotoId = photos.get(currentIndex).label;
			    setLikeState(photos.get(currentIndex).isVisible);
			    loadImage(photos.get(currentIndex).url);
			    CommentsLoadTask commentsTask = new CommentsLoadTask(this);
			    commentsTask.execute(currentPhotoId,commentsList);	    								    							    
			    descriptionView.setText(photos.get(currentIndex).description);
			    likesView.setText(photos.get(currentIndex).summary+" "+likesText);	    								    						    					    				
		    } catch (Exception e) {
		    }		      
	}
	
	
     @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Only the index is saved; the photo data itself is loaded again after recreation.
        state.putInt("actualPic", currentIndex);
    } 
     
 	@Override
	public void onPause(){
 	  super.onPause();
 	  try {
	  // Matches the level check in onResume, so the receiver is only removed where it was added.
	  // On API 9 itself downloads still use DownloadManager, but no receiver is registered.
	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
	       unregisterReceiver(downloadReceiver);
	    } 
 	  } catch (Exception e) {    			       	            	 
 		     		     	     
 	  }
	}

 	@Override
	public void onResume(){
 	  super.onResume();
 	  try {
	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
 	    // Registered on every resume and removed on every pause, so completion broadcasts reach
 	    // the activity only while it is in the foreground.
 	    registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE ));
		}
 	  } catch (Exception e) {    			       	            	 
		     		     	     
 	  } 
	}
	
 

 
}
