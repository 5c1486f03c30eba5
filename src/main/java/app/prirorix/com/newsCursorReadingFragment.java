/*
 * Shows stored newsfeed stories one per page in a ViewPager, and also in a ListView when the
 * inflated layout has one, with a comment panel, picture picking for comments and share options.
 * onCreate reads preferences and intent extras, wires the views and starts loader 3.
 * onCreateLoader queries NEWS_URI for rows whose token matches the feed origin, newest first, and
 * onLoadFinished builds the pager adapter from that cursor and moves to the requested page. Labels
 * and style settings are static fields, so every instance shares them and the latest onCreate
 * wins.
 */
package app.prirorix.com;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.adapter.FastTextView;
import app.prirorix.com.adapter.StoryPageTransformer;
import app.prirorix.com.feed.PostSyncTask;
import app.fastpro.com.R;

import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitlePageIndicator.IndicatorStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class newsCursorReadingFragment extends ActionBarActivityFragment implements LoaderManager.LoaderCallbacks<Cursor>,SwipeRefreshLayout.OnRefreshListener {

	
	
	/**
	 * Columns requested from the news provider; the same array also goes to NewsPagerAdapter in
	 * onLoadFinished, so a column removed here disappears from both the query and the adapter.
	 */
	private static final String[] projection = new String[] {"_id","commentsjson","ptime","desc","name","fromid","fromname", "originalpic","likes","link","comments","timedelta","pic","shares","texttags","text","type","medialenght","mediasjson" };
	
	ListView listView;
	


    /**
     * Set from string resources in onCreate; static, so they hold the values of whichever instance
     * ran onCreate last.
     */
    static String commentsLabel;
    static String likesLabel;

	/**
	 * Negative pixel offset of 100dp, set in onCreate: at density 2.0 it is -200, at density 1.5
	 * it is -150.
	 */
	static Integer topOffset;
	
	static Integer imagePadding;

	static String likeText;
	static String unlikeText;
	
	RelativeLayout commentPanel;
	private ImageView commentButton;
	private FastTextView closeCommentButton;
	
	SharedPreferences prefs;
	
	SwipeRefreshLayout swipeRefresh;
	
	private String newsfeedOrigin;
	
	
	
	Cursor cursor;
	

	Dialog waitDialog;
	
	/**
	 * Turns the given dialog into a small wait box at the top left: FLAG_NOT_TOUCH_MODAL lets
	 * touches outside it reach the activity, dimming is cleared and set to 0, and only back
	 * cancels it because outside touches do not.
	 */
	public static void showWaitDialog(Dialog dialog){
		dialog.setContentView(R.layout.dialog_wait_actionbar);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
		LayoutParams wlp = window.getAttributes();

		wlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		wlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.width=WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.TOP|Gravity.LEFT;
		wlp.dimAmount=0.0f;
		dialog.getWindow().setAttributes(wlp);

        dialog.show();
	}
	
	int currentIndex=-1;
	
	Integer lastPosition=-1;
	
	List<String> entries = new ArrayList<>();
	
	/**
	 * storiesBackgroundColor is read from prefs only when storiesBackground is true; otherwise it
	 * keeps the value an earlier onCreate stored, or 0.
	 */
	static Boolean storiesBackground;
	static int storiesBackgroundColor;
	
	
	/**
	 * Created only in list mode and static, so it stays null when the layout has no listView1,
	 * which is why onLoaderReset checks it.
	 */
	static NewsCursorAdapter listAdapter;
	

	Integer size;

	
	/**
	 * Row count of the current cursor, or 0 if it cannot be read; it bounds position in
	 * onLoadFinished and the menu_next step.
	 */
	Integer count;

	static String languageCode;
	
	FastTextView sendButton;
	EditText commentInput;
	
	RelativeLayout uploadPanel;
	static String agoLabel;

	static String dayLabel;

	static String daysLabel;

	

	static String hourLabel;

	static String hoursLabel;

	static String minuteLabel;

	static String minutesLabel;

	

	static String secondsLabel;
	
	public static int fontStyle3;
	
	/**
	 * True when the layout contains listView1; it decides whether onLoadFinished feeds the list or
	 * styles the page indicator.
	 */
	Boolean listMode=false;
	private Handler handler;
	
	
	public static String storyLabel;
	/**
	 * Index of the page to show: the intent's position minus one, advanced by menu_next and
	 * re-applied in onResume.
	 */
	Integer position;
		
	TitlePageIndicator indicator;
	
	

	String postId;
	Uri imageUri;
	
	
	/**
	 * Replaced on every onCreate; added to the active session in onResume and removed in onPause,
	 * so it is registered only while this activity is in the foreground.
	 */
	static Session.StatusCallback sessionCallback;
	
	NewsPagerAdapter pagerAdapter;
	FacebookGraph graph;
	
	
	

	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

	
	
	
	private boolean firstLoad = true;
	
	private ImageView backgroundImage;
	
	ViewPager pager;	




	/**
	 * The swipe gesture in list mode starts a PostSyncTask with this activity, 1 and the current
	 * user id.
	 */
	@Override
	public final void onRefresh() {
		new PostSyncTask().execute(newsCursorReadingFragment.this,1,Utility.currentUserId);
	};
	

	

	




	
	
	
	
    final static List<String> publishPermissions = Arrays.asList("publish_actions");
	boolean loading=false;
	
	
	

	private ImageView photoPreview;
	private ImageButton removeButton;
	FastTextView uploadButton;
	
	

	/**
	 * True only when the response's graph object has a non-null "id"; any exception, such as a
	 * null response or no graph object, gives false.
	 */
	public static boolean hasGraphId(Response response) {

		try {

			if (!(response.getGraphObject().getInnerJSONObject().isNull("id"))) {
				return true;
			} else
				return false;

		} catch (Exception e) {

			return false;

		}

	}
	
	static void onSessionStateChange(Session session, SessionState state) {
		if (session == Session.getActiveSession() && !state.isOpened()) {
			state.isClosed();
		}
	}
	
	/**
	 * Static helpers so that listener classes holding only a reference to this activity can reset
	 * its fields.
	 */
	static void clearLoading(newsCursorReadingFragment fragment) {
		fragment.loading = false;
	}
	
	static void clearImageUri(newsCursorReadingFragment fragment) {
		fragment.imageUri = null;
	}
	
	// Opens the app's own share screen with the current story's text, picture and link.
	static void shareInApp(newsCursorReadingFragment fragment) {
		try {
			// Reads the row at pager.b() from the shared cursor; any failure, such as a closed or
			// missing cursor, is swallowed and no screen opens.
			fragment.cursor.moveToPosition(fragment.pager.getCurrentItem());
			String desc = fragment.cursor.getString(fragment.cursor.getColumnIndex("desc"));
			String text = fragment.cursor.getString(fragment.cursor.getColumnIndex("text"));
			String link = fragment.cursor.getString(fragment.cursor.getColumnIndex("link"));
			String picture = fragment.cursor.getString(fragment.cursor.getColumnIndex("originalpic"));
			if (desc == null)
				desc = "";
			// The text is appended only when longer than two characters: desc "Hi" with text "abc"
			// gives "Hi abc", with text "ok" just "Hi".
			String shareText = (text != null && text.length() > 2) ? desc + " " + text : desc;
			Intent intent = new Intent(fragment, ShareText.class);
			intent.putExtra("share", shareText);
			try {
				if (picture != null)
					intent.putExtra("picture", picture);
				// The link is attached unless the row's type is "247"; a null type throws here,
				// and the inner catch keeps any picture already added and still opens the screen.
				if (!fragment.cursor.getString(fragment.cursor.getColumnIndex("type")).equals("247") && link != null)
					intent.putExtra("link", link);
			} catch (Exception e) {
			}
			fragment.startActivity(intent);
			fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		} catch (Exception e) {
		}
	}
	
	// Shares the current story's text with other apps.
	static void shareWithApps(newsCursorReadingFragment fragment) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			fragment.cursor.moveToPosition(fragment.pager.getCurrentItem());
			String text = fragment.cursor.getString(fragment.cursor.getColumnIndex("text"));
			String desc = fragment.cursor.getString(fragment.cursor.getColumnIndex("desc"));
			if (text == null)
				text = "";
			// Text comes first here and desc is appended only when longer than two characters:
			// text "Look" with desc "xyz" sends "Look xyz", with desc "ab" only "Look".
			intent.putExtra(Intent.EXTRA_TEXT, (desc != null && desc.length() > 2) ? text + " " + desc : text);
			intent.setType("text/plain");
			fragment.startActivity(intent);
			fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		} catch (Exception e) {
		}
	}
	
	
	
	Dialog shareDialog;
	/**
	 * Reuses the save/quit layout as a one-button error box: cancel and no are hidden, textView3
	 * gets the message, and yes gets a PermissionRetryClickListener carrying allowRetry. The box
	 * is shown only while the activity is not finishing.
	 */
	public final void showErrorDialog(String motivation,boolean allowRetry) {

		Dialog dialogError = new Dialog(this,R.style.Performance);

		dialogError.setContentView(R.layout.dialog_save_quit);
		dialogError.setCancelable(true);
		LayoutParams wmlp = dialogError
				.getWindow().getAttributes();

		wmlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		wmlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.width=WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER;
		wmlp.dimAmount=0.0f;

		dialogError.getWindow().setAttributes(
				wmlp);
		TextView errorTitle = (TextView) (dialogError
				.findViewById(R.id.textView2));
		errorTitle.setText(getString(R.string.error));
		dialogError.findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
		
		
		dialogError.findViewById(R.id.no).setVisibility(View.INVISIBLE);
		
		
		((TextView) (dialogError
				.findViewById(R.id.textView3))).setText(motivation);
		((Button) dialogError
				.findViewById(R.id.yes))
				.setOnClickListener(new PermissionRetryClickListener(this,dialogError,allowRetry));
		
		if (!(isFinishing()))	dialogError.show();
	}

	
	/**
	 * A first back press only closes an open comment panel; the activity closes on the next one.
	 */
	@Override
	public void onBackPressed()
	{
	    if (commentPanel.getVisibility()==View.VISIBLE) {

	    commentPanel.setVisibility(View.GONE);
	    } else {

	        super.onBackPressed();
	    }
	}
	
	/**
	 * Only request code 1 with RESULT_OK is handled: the returned URI becomes imageUri and is
	 * previewed in uploadPanel while uploadButton is hidden. This relies on handler, uploadPanel
	 * and photoPreview having been set in onCreate.
	 */
	@Override
	public void onActivityResult( int requestCode, int responseCode, Intent imageReturnedIntent ){
		super.onActivityResult(requestCode, responseCode, imageReturnedIntent); 
	    
	    switch(requestCode) { 
	        case 1:
	            if(responseCode == RESULT_OK){  
	                Uri selectedImage = imageReturnedIntent.getData();

	                imageUri=selectedImage; 
	                

	                // URIs containing "picasa" are dropped and treated like a missing URI, which
	                // posts the file-not-found toast runnable.
	                if ((selectedImage != null) && (selectedImage.toString().contains("picasa")))
		            	imageUri=null;
                    
                   if (imageUri==null) { handler.post(new FileNotFoundToastRunnable2(this));

                   
                   } else {
                	   
                	   try {

                			Uri imageResult = imageUri;
                			// Grey placeholder while loading or on an empty URI, caching in memory
                			// and on disk, RGB_565 decoding at two bytes per pixel, and a 300 ms
                			// fade-in.
                			final DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                    		.showImageOnLoading(R.color.greymiddle) //
                    		.showImageForEmptyUri(R.color.greymiddle) //
                    		.cacheInMemory(true).cacheOnDisk(true)
                    		.bitmapConfig(Bitmap.Config.RGB_565)
                    		.displayer(new FadeInBitmapDisplayer(300))
                    		.build();


									uploadPanel.setVisibility(View.VISIBLE);
									uploadButton.setVisibility(View.GONE);
								
							
								imageLoader.displayImage(imageResult.toString(), photoPreview, options2);

								

            			} catch (Exception e) {

            			}

                   }
	            }
	    }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Mirrors the rule in onCreate: in list mode swipeRefresh is hidden in portrait and shown
		// in landscape, and other orientation values leave it unchanged.
		if (listMode) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			swipeRefresh.setVisibility(View.GONE);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 			swipeRefresh.setVisibility(View.VISIBLE);
		}
		
	}

	
	private static final int REQUEST_STORAGE = 123;
	
	/**
	 * Order matters here: prefs must exist before the style settings are read, the pager must be
	 * found before the action bar setup and page transformer touch it, and extras are read before
	 * the loader is started with them.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.newsreading);
        
		setTitle("");
		
		commentsLabel=getString(R.string.commenti);
		likesLabel=getString(R.string.news_likes);
		
		graph = new FacebookGraph();


		prefs = new StringPreferences(newsCursorReadingFragment.this,getSharedPreferences("ff", Context.MODE_PRIVATE));
		
		
		// Storage permission is checked at runtime only from API 23; when a rationale is due, a
		// dialog asks first, otherwise the request goes straight out with REQUEST_STORAGE.
		if (Build.VERSION.SDK_INT >= 23){
		    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
		            != PackageManager.PERMISSION_GRANTED) {

		        // Should we show an explanation?
		        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
		                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		        	 new AlertDialog.Builder(this)
		                .setTitle("Storage Permission")
		                .setMessage("This permission is asked if you want to save a photo or a video on your device!")
		                .setPositiveButton(android.R.string.yes, new StoragePermissionClickListener(this))
		                .setNegativeButton(android.R.string.no, new DismissDialogClickListener2(this))
		                .setIcon(android.R.drawable.ic_dialog_alert)
		                .show();
		        } else {
		            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
		        }

		    }

		}
		
		


		storiesBackground=prefs.getBoolean("storiesbackground", false);
		
		// 100dp converted to pixels for the current display and then negated.
		topOffset=((int) TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
	                    .getDisplayMetrics()))*(-1);
		

		imagePadding=getResources().getDimensionPixelSize(R.dimen.padding_image);
		
		if (storiesBackground)
		storiesBackgroundColor=prefs.getInt("bkgcolorstories", -1);

		fontStyle3=prefs.getInt("font", 1);
		
		storyLabel=getString(R.string.story);
		
		pager = (ViewPager) findViewById(R.id.pager);	
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			  ActionBarHelper2 bHelper = new ActionBarHelper2(
		                newsCursorReadingFragment.this);

		        bHelper.setupActionBar();            
		 
		        updateActionBar();  
		        
		        
		        
		        
		        
		         // Above API 18 the pager gets StoryPageTransformer; on API 14 to 18 the offscreen page
		         // limit is set to 1 instead.
		         if (android.os.Build.VERSION.SDK_INT > 18)
		         pager.setPageTransformer(true, new StoryPageTransformer());
		         else  
		          pager.setOffscreenPageLimit(1);
		     
		    }

		Bundle extras = getIntent().getExtras();

		// Without extras the page defaults to 0, the size to 0 and the origin to "0", which
		// onCreateLoader maps to the current user.
		position = (extras != null) ? extras
				.getInt("position") : 0;
		size = (extras != null) ? extras
				.getInt("size") : 0;
		newsfeedOrigin = (extras != null) ? extras
				.getString("newsfeedorigin") : "0";

		// The incoming position is one-based when positive: 5 becomes page index 4, while 0 stays
		// 0.
		if (position>0)
		position=position-1;

		commentPanel = (RelativeLayout) findViewById(R.id.view1);
		commentPanel.setVisibility(View.GONE);
		commentButton = (ImageView)findViewById(R.id.imageViewComment);
		closeCommentButton = (FastTextView)findViewById(R.id.closecomment);
		closeCommentButton.setOnClickListener(new HideViewClickListener(this));
		
		commentButton.setOnClickListener(new ToggleVisibilityClickListener(this));


		sessionCallback=new SessionStatusCallback4(this);


	
		if (findViewById(R.id.listView1) != null) {
			listMode=true;
			int layout = R.layout.news_listitem_tab;
			int[] to = new int[] { R.id.who };



			// fontStyle3 of 0 selects news_listitem_tab; any other value selects the black
			// variant.
			if (fontStyle3==0)	
			listAdapter = new NewsCursorAdapter(this,layout,false);
			else
				listAdapter = new NewsCursorAdapter(this,R.layout.news_listitem_black_tab,false);



			
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	        swipeRefresh.setOnRefreshListener(this);
	        swipeRefresh.setColorSchemeResources(R.color.barra1, R.color.barra2, R.color.barra3, R.color.barra4);
			
			listView = (ListView) findViewById(R.id.listView1);
			listView.setAdapter(listAdapter);
			listView.setFastScrollEnabled(true);
			listView.setSmoothScrollbarEnabled(false);
			listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
					false, true));
			
			listView.setOnItemClickListener(new ItemSelectListener(this));

			
			// The list container starts hidden in portrait, matching onConfigurationChanged.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 			swipeRefresh.setVisibility(View.GONE);
				
			
			

	
		}
		
		
		loaderCallbacks=this;
	     LoaderManager loaderManager = getSupportLoaderManager();
		try {

			// Loader id 3 is the only id onLoadFinished handles; extras are passed as args so
			// onCreateLoader can read newsfeedorigin from them, and a failure here is only
			// printed.
			loaderManager.initLoader(3, extras, loaderCallbacks);
		
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		 

		
        secondsLabel=getString(R.string.seconds);
        minuteLabel=getString(R.string.minute);
        minutesLabel=getString(R.string.minutes);
        hourLabel=getString(R.string.hour);
        hoursLabel=getString(R.string.hours);
        dayLabel=getString(R.string.day);
        daysLabel=getString(R.string.days);
    	agoLabel=getString(R.string.ago);
		languageCode = Locale.getDefault().getLanguage();
		
		
		 
		
	    firstLoad=false;
	    
	    
	    // Exists only between onCreate and onStop, which sets it to null.
	    waitDialog = new Dialog(this,R.style.PauseDialog);
	 
	        
	    likeText=getString(R.string.news_like);
	    unlikeText=getString(R.string.news_dislike);
	    
	    handler=new Handler(); 
	    
	    uploadPanel=(RelativeLayout) findViewById(R.id.buttonImageuploadShow);
		photoPreview=(ImageView) findViewById(R.id.imageViewPhototoup);
		removeButton=(ImageButton) findViewById(R.id.buttonRemove);
		removeButton.setOnClickListener(new ShowCommentsClickListener(this));
		
		commentInput=(EditText) findViewById(R.id.commentet);
		
		
		uploadButton=(FastTextView) findViewById(R.id.buttonImageupload);
		uploadButton.setOnClickListener(new UploadImageClickListener(this));
		
		sendButton=(FastTextView) findViewById(R.id.button1);

		imageUri=null;
		
		sendButton.setOnClickListener(new SendCommentClickListener(this));
		
		backgroundImage=(ImageView) findViewById(R.id.background);
		
		// Only the black panel depends on background being 7; the saved background image is
		// applied on every onCreate.
		if (background==7)
		findViewById(R.id.view1).setBackgroundColor(Color.BLACK);
			new BackgroundApplier();
			BackgroundApplier.applyBackground(imageLoader, backgroundImage, prefs);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		MenuInflater inflater = getMenuInflater();


		// The newsreadingm menu is used when fontStyle3 is 1 without a stories background, or
		// below API 14, or for background values 2 to 4; every other case gets newsreadingm_white.
		if ( (fontStyle3 == 1) && (!storiesBackground))
			inflater.inflate(R.menu.newsreadingm, menu);

		else if ( (android.os.Build.VERSION.SDK_INT < 14) ||   (background==2) || (background==3)  || (background==4)) 
			inflater.inflate(R.menu.newsreadingm, menu);
		else
			inflater.inflate(R.menu.newsreadingm_white, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	
	
	
	
	 @Override
	 public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		 
			
		 
			// Missing args give "0", and "0" is replaced by Utility.currentUserId, so with no
			// origin the query returns the current user's rows.
			newsfeedOrigin = (args != null) ? args
					.getString("newsfeedorigin") : "0";
					
		if (newsfeedOrigin.equals("0"))
			newsfeedOrigin=Utility.currentUserId;
		 
		   String where = "token=?"; 
         
		
		
		
	        String[] whereArgs = new String[] {newsfeedOrigin };
	 
	        // Selects rows whose token equals the origin, sorted by ptime descending so the newest
	        // story is page 0.
	        CursorLoader cursorLoader= new CursorLoader(
	        newsCursorReadingFragment.this,
	        newsContentProvider.NEWS_URI,
	        projection,
	        where,
	        whereArgs,
	        "ptime DESC");
	       
	        
		 return cursorLoader;
		    }

		    @Override()
		    public void onLoadFinished(Loader<Cursor> loader,
		            Cursor cursor) {
		    	
		    	switch (loader.getId()) {
				case 3:
					
					this.cursor=cursor;
					// A new NewsPagerAdapter is built on every load and set on the pager, so a
					// reloaded cursor always replaces the old pages.
					pagerAdapter=new NewsPagerAdapter(this,getSupportFragmentManager(),projection,this.cursor);
					
					pager = (ViewPager) findViewById(R.id.pager);	
					
					pager.setAdapter(pagerAdapter);
					

					try {



						// A failure reading the count falls back to 0, which makes the check below
						// reset position to 0.
						count = cursor.getCount();



					} catch (Exception e) {
						count = 0;
					}

					firstLoad = false;


					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						ActionBarHelper2 bHelper = new ActionBarHelper2(newsCursorReadingFragment.this);
						bHelper.setupActionBar();

					}


					if (!listMode) {
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							ActionBarHelper2 bHelper = new ActionBarHelper2(newsCursorReadingFragment.this);
							bHelper.setupActionBar();

						}

						indicator = (TitlePageIndicator) findViewById(R.id.indicator);
						indicator.setViewPager(pager);



						final float density = getResources()
								.getDisplayMetrics().density;



						
						// Colours are ARGB: fontStyle3 0 gets a transparent bar with white text,
						// any other value a half-transparent white bar with blue and black.
						if (fontStyle3==0){
							indicator.setBackgroundColor(0x00FFFFFF);
						    indicator.setFooterColor((int)0xFFFFFFFF);
						    indicator.setTextColor((int)0xAAFFFFFF);
						indicator.setSelectedColor((int)0xFFFFFFFF); }
						else
						{indicator.setBackgroundColor(0x88ffffff);
						indicator.setFooterColor((int)0xFF33B5E5);
						indicator.setTextColor(0xAA000000);
						indicator.setSelectedColor((int)0xFF000000); }
						 
						 
						 
						    // Sizes are given in dp and scaled by density, so 2 * density is 3
						    // pixels at density 1.5.
						    indicator.setFooterLineHeight(0 * density);
						    indicator.setFooterIndicatorHeight(2 * density);
						    indicator.setFooterIndicatorStyle(IndicatorStyle.Underline);
						    indicator.setSelectedBold(true);

					} else {



						
						// In list mode the cursor also goes to listAdapter, and the indicator is
						// still attached to the pager but hidden; PageScrollListener receives its
						// page changes.
						listAdapter.swapCursor(cursor);


						swipeRefresh.setRefreshing(false);

						indicator = (TitlePageIndicator) findViewById(R.id.indicator);
						indicator.setViewPager(pager);
						indicator.setOnPageChangeListener(new PageScrollListener(this));
						indicator.setVisibility(View.GONE);
					}
					
				    
			   
		    // A saved position beyond the data is reset: with count 3 and position 4, position
		    // becomes 0 and page 0 is shown.
		    if (position < count) { pager.setCurrentItem(position);
		    
		    if (listMode) listView.setSelection(pager.getCurrentItem());
		    }     else
		    	   {position=0; pager.setCurrentItem(0); } 
		    	break;
				default:
					break;
				}
		    	
		    }

		    @Override
		    public void onLoaderReset(Loader<Cursor> arg0) {

		    	if (listAdapter!=null) 
		    	listAdapter.swapCursor(null);
		    }

	/**
	 * Returns true for every item, including ones not handled here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			 overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
			break;
		
			
        case R.id.menu_next:
        	
        	// Advances one page while pager.b() is below count minus one, and records the new index in
        	// position so onResume returns to it.
        	if (pager.getCurrentItem()<count-1){
				position=pager.getCurrentItem()+1;
				pager.setCurrentItem(pager.getCurrentItem()+1);
				}
        	break;
			
			
		case R.id.menu_share:
			  


				// Share dialog with four actions, each wired to its own listener class that
				// receives this activity; it is shown only while the activity is not finishing.
				shareDialog = new Dialog(this,R.style.Performance);
			      
				shareDialog.setContentView(R.layout.dialog_share);
				shareDialog.setCancelable(true);
				LayoutParams lp = shareDialog.getWindow().getAttributes();
				
				lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			 lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
			 lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
			   lp.gravity = Gravity.CENTER;
			   lp.dimAmount=0.0f;
			   
				shareDialog.getWindow().setAttributes(lp);

			
                ImageView fastButton =  (ImageView)shareDialog.findViewById(R.id.fast);
                ImageView appsButton =  (ImageView)shareDialog.findViewById(R.id.apps);
                Button appDialogResetButton = (Button) shareDialog.findViewById(R.id.no);
				((Button) shareDialog.findViewById(R.id.yes)).setOnClickListener(new HideAndReloadClickListener(this));

				fastButton.setOnClickListener(new HideAndRefreshClickListener(this));


				appDialogResetButton.setOnClickListener(new HideAndRetryClickListener(this));
				appsButton.setOnClickListener(new HideAndRetryAltClickListener(this));
				
				if (!(isFinishing())) shareDialog.show();
			

			break;
		

		default:
			break;
		}

		return true;
	}
	
	
	

	@Override
	public void onPause() {
		if (Session.getActiveSession() != null)
			Session.getActiveSession().removeCallback(sessionCallback);
		
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


		switch (requestCode) {
			default:
				return;
		}
	}

	
	@Override
	public void onResume() {

		// Re-applies the saved page when returning to the activity; position 0 is not re-applied.
		if(pager != null)
			if (position>0)
				pager.setCurrentItem(position);
		
		if (Session.getActiveSession() != null)	
				Session.getActiveSession().addCallback(sessionCallback);
		
		super.onResume();
		
		
	}
	
	@Override
	public void onStop() {

		super.onStop();
		// Drops the wait dialog so it is not held after the activity stops.
		waitDialog=null;
	}





	
	
}
