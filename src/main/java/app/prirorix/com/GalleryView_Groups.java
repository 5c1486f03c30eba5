/*
 * Shows a group's photo gallery. It has a grid of thumbnails, a zoomable large image, and a
 * sliding panel with the caption, like count, like button and comments. onCreate builds the views,
 * reads the gallery id from the "gid" extra and starts a JsonLoadTask for it, while addPhotos
 * fills the shared photos list from a JSON array. The menu moves a shared position index through
 * that list; each move sets currentId, reloads the big image, starts CommentsLoadTask2 and
 * refreshes the caption, likes and like button. Downloads go to a DownloadThread or to
 * DownloadManager, a receiver listens for finished downloads between onResume and onPause, and the
 * static helpers post the result notifications.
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
import android.content.SharedPreferences;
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
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryView_Groups extends ActionBarActivity {
 /**
  * Lays the dialog out as a wrap-content window pinned to the top-left with zero dim amount,
  * cancelable by back but not by an outside tap, then shows it. The literal assigned to wmlp.flags
  * replaces the whole flags field, so it, not the setFlags and clearFlags calls before it, decides
  * the window's final flags.
  */
 public static void styleDialog(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_wait_actionbar);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.flags = 16777248;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        wmlp.dimAmount = .0f;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Shows the notification for a finished download, with the downloaded picture as large icon.
     */
    static void showDownloadNotification(GalleryView_Groups activity, String imageUri, boolean success) {
	try {
	    Uri uri = Uri.parse(imageUri);
	    Bitmap largeIcon;
	    // Above API 10 the system large-icon size is used; older platforms scale to a square whose
	    // side is the app's actionbar_compat_button_home_width dimension.
	    if (Build.VERSION.SDK_INT > 10) {
		largeIcon = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri),
			activity.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
			activity.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
	    } else {
		largeIcon = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri),
			activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
			activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
	    }
	    // A tap opens the system downloads list; FLAG_CANCEL_CURRENT with request code 0 cancels
	    // any PendingIntent already made for this same intent before creating the new one.
	    Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
	    PendingIntent pendingIntent = PendingIntent.getActivity(activity.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    // Pattern values alternate wait and vibrate times in milliseconds: start at once, buzz 50,
	    // pause 100, buzz 100, pause 50.
	    long[] vibratePattern = new long[] { 0L, 50L, 100L, 100L, 50L };
	    android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(activity)
		    .setTicker(activity.getString(R.string.user_message_download_complete))
		    .setSmallIcon(R.drawable.ic_download);
	    builder.setLargeIcon(largeIcon);
	    android.support.v4.app.NotificationCompat.Builder notificationBuilder = builder.setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
	    if (success) {
		notificationBuilder.setContentTitle(activity.getString(R.string.user_message_download_complete))
			.setContentText(activity.getString(R.string.open_picture))
			.setTicker(activity.getString(R.string.user_message_download_complete)).setContentIntent(pendingIntent);
	    } else {
		notificationBuilder.setContentTitle(activity.getString(R.string.error_message_general))
			.setTicker(activity.getString(R.string.error_message_general));
	    }
	    // A random id in 0 to 499 under the "direct_tag" tag lets successive notifications usually
	    // sit side by side; two that draw the same id replace one another.
	    int notificationId = new Random().nextInt(500);
	    ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId,
		    notificationBuilder.getNotification());
	} catch (Exception e) {
	    // Any failure, such as the uri not decoding to a bitmap, prints the stack trace and posts
	    // no notification.
	    e.printStackTrace();
	}
    }

    /**
     * Adds the photos of the given JSON array; stops at the first entry that can't be read.
     */
    static void addPhotos(GalleryView_Groups activity, JSONArray array) {
	if (array == null)
	    return;
	try {
	    // Entries are appended to activity.photos in array order, so list indexes match JSON
	    // indexes only when the list was empty beforehand.
	    for (int i = 0; i < array.length(); i++) {
		JSONObject photoJson = array.getJSONObject(i);
		JSONObject likeInfo = photoJson.optJSONObject("like_info");
		ItemData photo = new ItemData();
		// Each field falls back to null on its own when its key is missing, so one absent field
		// does not drop the photo.
		try {
		    photo.label = photoJson.getString("object_id");
		} catch (Exception error) {
		    photo.label = null;
		}
		try {
		    photo.thumbUrl = photoJson.getString("src");
		} catch (Exception error) {
		    photo.thumbUrl = null;
		}
		try {
		    photo.url = photoJson.getString("src_big");
		} catch (Exception error) {
		    photo.url = null;
		}
		try {
		    photo.description = photoJson.getString("caption");
		} catch (Exception error) {
		    photo.description = null;
		}
		// The like data comes from the nested like_info object: the count stays a string
		// defaulting to "0", and the user's own like is stored in isVisible, which
		// setLikeButtonText later reads.
		photo.summary = likeInfo != null ? likeInfo.optString("like_count", "0") : "0";
		photo.canLike = likeInfo != null && likeInfo.optBoolean("can_like", false);
		photo.isVisible = likeInfo != null && likeInfo.optBoolean("user_likes", false);
		activity.photos.add(photo);
	    }
	} catch (Exception ignored) {
	}
    }

    static void updateLikeButton(GalleryView_Groups activity, boolean liked) {
	activity.setLikeButtonText(liked);
    }

    private void setLikeButtonText(boolean liked) {
	// The button offers the opposite action: news_like while the photo isn't liked, news_dislike
	// once it is.
	if(!liked)
	    likeButton.setText(getString(R.string.news_like));
	else  likeButton.setText(getString(R.string.news_dislike));	    
    }

    /**
     * Shows the notification for a picture saved at {@link #imagePath}.
     */
    static void notifyImageSaved(GalleryView_Groups activity) {
	// The saved file is decoded again only to scale it to large-icon size; this method catches
	// nothing, so an exception from decoding or scaling reaches the caller.
	Bitmap largeIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(activity.imagePath),
		activity.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
		activity.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
	Intent intent = new Intent();
	intent.setAction(Intent.ACTION_VIEW);
	intent.setDataAndType(Uri.parse("file://" + activity.imagePath), "image/*");
	PendingIntent pendingIntent = PendingIntent.getActivity(activity.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	long[] vibratePattern = new long[] { 0L, 50L, 100L, 100L, 50L };
	android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(activity)
		.setTicker(activity.getString(R.string.user_message_download_complete))
		.setSmallIcon(R.drawable.ic_download);
	builder.setLargeIcon(largeIcon);
	android.support.v4.app.NotificationCompat.Builder notificationBuilder = builder.setContentTitle(activity.getString(R.string.user_message_download_complete))
		.setContentText(activity.getString(R.string.open_picture)).setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
	int notificationId = new Random().nextInt(500);
	((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId,
		notificationBuilder.getNotification());
    }

    public final void loadImage(String url) {
	// The progress bar is shown and the old image cleared before the background load starts.
	progressBar.setVisibility(View.VISIBLE);
	imageView.setImageBitmap(null);
	BitmapLoadTask bitmapTask = new BitmapLoadTask(this);
	// From API 11 the task is put on the thread pool, because plain execute runs tasks one at a
	// time there and would queue it behind other AsyncTasks.
	if (android.os.Build.VERSION.SDK_INT > 10) {//android.os.Build.VERSION_CODES.HONEYCOMB
	    bitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);	   
	} else {	    
	    bitmapTask.execute(url);
	}	
    }
  Handler mainHandler;

    public final void postToast(String text) {
	// Lets worker threads show a toast by posting it to mainHandler; it needs onCreate to have
	// created mainHandler first.
	mainHandler.post(new ToastRunnable2(this, text));
    }

    public final void showToast(String text) {
	// Null text is ignored; the toast uses the activity field that onCreate sets.
	if (text != null) {
	    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
    }
  ProgressDialog progressDialog;

    public final void dismissProgress() {
	// Does nothing once the activity is finishing, and nulls the field so a second call does
	// nothing; exceptions from the dialog window are swallowed.
	try {
	    if (!this.isFinishing()) {
		if (progressDialog != null) {
		    progressDialog.hide();
		    progressDialog.dismiss();
		    progressDialog = null;
		}
	    }
	} catch (Exception ignored) {
	}
    }
    /**
     * Localized time-unit words, read once in onCreate.
     */
    String secondsText, minuteText, minutesText, hourText, hoursText, dayText, daysText, agoText;
    GalleryView_Groups activity;
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Recomputes cell size from the new screen: portrait 1080x1920 gives 1920/6 = 320 high
            // and 1080/3 = 360 wide, landscape 1920x1080 gives 180 high and 240 wide.
            itemHeight = metrics.heightPixels;
            itemWidth = metrics.widthPixels;
            if (itemHeight > itemWidth) {
        	itemHeight = itemHeight / 6;
        	itemWidth = itemWidth / 3;
            } else {
        	itemHeight = itemHeight / 6;
        	itemWidth = itemWidth / 8;
            }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	this.setContentView(R.layout.photogallery);
	mainHandler = new Handler();
	// Extras may be null when the activity is started without any.
	Bundle extras = getIntent().getExtras();
	activity = this;
	   downloadThread = null;
	    progressDialog = null;
	secondsText = getString(R.string.seconds);
	minuteText = getString(R.string.minute);
	minutesText = getString(R.string.minutes);
	hourText = getString(R.string.hour);
	hoursText = getString(R.string.hours);
	dayText = getString(R.string.day);
	daysText = getString(R.string.days);
	agoText = getString(R.string.ago);
	context = this;
 
	this.imageView = (it.sephiroth.android.library.imagezoom.ImageViewTouch) findViewById(R.id.image);

	imageView.setDisplayType(it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);

	// Without extras the id becomes "no", which is still passed to JsonLoadTask below.
	galleryId = extras != null ? extras.getString("gid") : "no";
	 

	this.setTitle("");

	this.photoGrid = (GridView) findViewById(R.id.Gallery01);

	this.slidingMenu = (SlidingMenu) findViewById(R.id.RootView);
	this.slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);

	this.likesLabel = getString(R.string.news_likes);
	this.description = (TextView) this.findViewById(R.id.description);

	this.description.setMovementMethod(new ScrollingMovementMethod());
	slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
	// slidingLayout.setShadowDrawable(this.getResources().getDrawable(R.drawable.above_shadow)): slidinguppanel 1.0.1 has no such setter; it draws R.drawable.above_shadow itself.
	slidingLayout.setDragView(this.findViewById(R.id.dragarea));
	this.dragAreaButton = (Button) findViewById(R.id.dragarea);
	slidingLayout.setPanelSlideListener(new PanelStateGroupsListener(this));

	
	graph = new FacebookGraph();
	photos = new ArrayList<ItemData>();
	// The action bar up arrow needs API 14 or later; its press is handled in onOptionsItemSelected
	// by finishing.
	if (android.os.Build.VERSION.SDK_INT > 13) {
	    new GalleryHolder2(this).groups.getActionBar().setDisplayHomeAsUpEnabled(true);
	    this.updateActionBar();
	}

	
	commentsText = (TextView) this.findViewById(R.id.textViewComments);
	commentsText.setOnClickListener(new ShowPanelGroupsClickListener(this));
	likesCountText = (TextView) this.findViewById(R.id.textViewLikes);
	likesCountText.setOnClickListener(new ShowDialogGroupsClickListener(this));
	likeButton = (Button) this.findViewById(R.id.button_ilike);
	likeButton.setOnClickListener(new LikeToggleGroupsListener(this));

	 
	tagsButton = (Button) this.findViewById(R.id.button_tags);

	tagsButton.setVisibility(View.GONE);// GONE
	progressBar = (SmoothProgressBar) findViewById(R.id.progressBarLoading);

	 
	this.photoGrid.setOnItemClickListener(new GroupItemClickListener(this));
	
	// imageLoader pauses while the grid is flung but keeps loading during slow scrolls.
	final PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, false, true);
	this.photoGrid.setOnScrollListener(listener);
	DisplayMetrics metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	itemHeight = metrics.heightPixels;
	itemWidth = metrics.widthPixels;
	// Example: portrait 1080x1920 gives cells 320 high and 1080/4 = 270 wide, and the margin below
	// becomes -(1080/2) + 270/3 = -450.
	if (itemHeight > itemWidth) {
	    itemHeight = itemHeight / 6;
	    itemWidth = itemWidth / 4;
	} else {
	    itemHeight = itemHeight / 6;
	    itemWidth = itemWidth / 8;
	}
	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) photoGrid.getLayoutParams();
	params.setMargins(-(metrics.widthPixels / 2) + (itemWidth / 3), params.topMargin, params.rightMargin,params.bottomMargin);
	commentsHelper = new FacebookGraph();
	commentsList = (ListView) findViewById(R.id.listView1);
	commentsList.setItemsCanFocus(true);
	commentSendButton = (Button) findViewById(R.id.buttonCommentDo);
	commentEditText = (EditText) findViewById(R.id.editText1);
	commentSendButton.setOnClickListener(new CommentSendListener(this));

	backgroundView = (ImageView) findViewById(R.id.background);
	new JsonLoadTask(this).execute(galleryId);
	// Settings come from the private "ff" preferences wrapped in StringPreferences; the same
	// object drives both backgrounds.
	SharedPreferences preferences = new StringPreferences(this, this.getSharedPreferences("ff", Context.MODE_PRIVATE));
	new BackgroundApplier();
	BackgroundApplier.applyBackground(imageLoader, backgroundView, preferences);

	ImageView grid = (ImageView) findViewById(R.id.backgroundgrid);
	// The grid gets its own background only when the stored choice differs from the default 5.
	if (preferences.getInt("background", 5) != 5) {
	    new BackgroundApplier();
	    BackgroundApplier.applyBackground(imageLoader, grid, preferences);
	}
	if (!slidingMenu.isMenuShowing())
	    slidingMenu.showMenu(true);
	// The receiver is only created here; onResume registers it and onPause removes it.
	downloadReceiver=new DownloadCompleteReceiver2(this);	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
		
	// fontStyle 1, or a platform below API 14, gets the plain gallery menu; any other style gets
	// the white variant.
	if (fontStyle != 1 && (android.os.Build.VERSION.SDK_INT > 13)) {
	    inflater.inflate(R.menu.gallery_white, menu);
	} else {
	    inflater.inflate(R.menu.gallery, menu);
	}
	return super.onCreateOptionsMenu(menu);
    }

    protected static JSONArray photosJson;

   
    /**
     * Index into photos of the picture on screen, shared by next, previous and download.
     */
    int position = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	
	// Next wraps: with 5 photos, position 4 goes to 0. With an empty list position becomes 0, get
	// throws, and the catch ignores it.
	case R.id.menu_next:
	    try {
		if (position < photos.size() - 1)
		    position++;
		else
		    position = 0;
		Toast.makeText(this.getBaseContext(), this.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
		currentId = photos.get(position).label;
		setLikeButtonText(photos.get(position).isVisible);
		loadImage(photos.get(position).url);
		// Comments for the new currentId are reloaded into commentsList.
		new CommentsLoadTask2(this).execute(currentId, commentsList);
		description.setText(photos.get(position).description);
		likesCountText.setText(photos.get(position).summary + " " + likesLabel);
	    } catch (Exception error) {
		
	    }
	break;
	case R.id.menu_prev:
	    // Previous stops at index 0 rather than wrapping.
	    if (position > 0) {
		position--;
		Toast.makeText(this.getBaseContext(), this.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
		currentId = photos.get(position).label;setLikeButtonText(photos.get(position).isVisible);
		loadImage(photos.get(position).url);
		new CommentsLoadTask2(this).execute(currentId, commentsList);
		description.setText(photos.get(position).description);
		likesCountText.setText(photos.get(position).summary + " " + likesLabel);
	    }
	break;
	case android.R.id.home:
	    finish();
	    overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	break;
	case R.id.menu_download:
	    // DownloadManager exists only from API 9, so older platforms fetch the file with a
	    // DownloadThread.
	    if (android.os.Build.VERSION.SDK_INT < 9) {
		try {		
		    downloadThread = new DownloadThread(activity, photos.get(position).url);
		    downloadThread.start();
		} catch (Exception error) {
		    
		}
	    } else {

		if (position >= photos.size())
		    break;
		String urdl = photos.get(position).url;
		    // Up to API 11 the url's "https" is replaced by "http" before it goes to
		    // DownloadManager.
		    if (android.os.Build.VERSION.SDK_INT <= 11)
			urdl = urdl.replace("https", "http");
		    final File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		    path.mkdirs();
		    // The name is fastphoto plus the current milliseconds, with .png when "png" appears
		    // anywhere in the url and .jpg otherwise; a url .../a.png?x=1 at millis 123 becomes
		    // fastphoto123.png.
		    String filename = "fastphoto" + Long.valueOf(System.currentTimeMillis()).toString();
		    if (Integer.valueOf(urdl.lastIndexOf("png")) >= 0)
			filename += ".png";
		    else
			filename += ".jpg";
		    Uri imageUri = Uri.fromFile(new File(path, filename));
		    downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
		    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urdl));
		    request.setDestinationUri(imageUri);
		    // downloadId keeps only the id of the latest request; an earlier one is overwritten.
		    downloadId = downloadManager.enqueue(request);
	
	    }
	break;
	}
	return true;
    }
    private String galleryId;
     
    BroadcastReceiver downloadReceiver;
   SmoothProgressBar progressBar;
    Button dragAreaButton;
    TextView description;
    TextView likesCountText;
    Button tagsButton;
    String likesLabel;
    /***
     * Slider
     */
    SlidingUpPanelLayout slidingLayout;
    SlidingMenu slidingMenu;
    private ImageView backgroundView;
    /***
     * Comments
     */
    TextView commentsText;
    Button likeButton;
    ListView commentsList;
    Button commentSendButton;
    EditText commentEditText;
    /**
     * Set to this activity in onCreate and used as the context for the notification
     * PendingIntents.
     */
    Context context;
    FacebookGraph commentsHelper;
    /***
     * Photos
     */
    private int itemWidth;
    private int itemHeight;
    FacebookGraph graph;
    GridView photoGrid;
    /***
     * Viewer
     */
    final String contentType = "text/html";
    final String encoding = "utf-8";
    String currentId = null;

    it.sephiroth.android.library.imagezoom.ImageViewTouch imageView;
    Thread downloadThread;
    String imagePath = "";
    Dialog dialog;

    Integer pendingPosition;
    Integer pendingValue = null;

    /**
     * Built with this activity during field initialization, before onCreate runs.
     */
    public Handler handler = new DownloadGroupsHandler(this);
    ArrayList<ItemData> photos;
    Matrix matrix;
    long downloadId;
    DownloadManager downloadManager;
   
    @Override
	public void onPause() {
	    super.onPause();
	    // Unregistering mirrors onResume on API 10 and up; the catch covers unregistering a
	    // receiver that was never registered, which throws.
	    try {
		if (android.os.Build.VERSION.SDK_INT > 9)
		unregisterReceiver(downloadReceiver);
	    } catch (Exception ignored) {
	    }
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // The completion broadcast is received only while the activity is resumed, so a download
	    // that finishes while it is paused is not seen by this receiver.
	    try {
		if (android.os.Build.VERSION.SDK_INT > 9)
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	    } catch (Exception ignored) {
	    }
	}

}
