/*
 * Lets the user tag a friend on a photo. onCreate shows the photo with a TouchListener, fills a
 * slide-in friends panel from FriendsListContentProvider through a CursorLoader, and starts the
 * friend and tutorial fetch tasks. Picking a friend opens a confirmation dialog whose listeners
 * act on friendId and friendName. postTag sends the tag position as percentages of the displayed
 * image to the Graph path photoId/tags/id, and parseTags turns a photo's JSON into TagData entries
 * in tags. handler, photoView and tags are created in onCreate, so postMessage, postTag and
 * parseTags need it to have run first.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fastpro.com.R;

public class PhotoTag extends ActionBarActivity implements  
LoaderManager.LoaderCallbacks<Cursor>,AdapterView.OnItemClickListener {  

	/**
	 * tagX and tagY start at -1 and are in view pixels; postTag converts whatever they hold into
	 * percentages.
	 */
	String photoId;Float tagX=-1.0f;
	Float tagY=-1.0f;
	String friendName=null,friendId=null;;
	private ImageView backgroundView; private Handler handler;
	/**
	 * screenHeight and screenWidth come from the default display metrics; they are set in onCreate
	 * and refreshed on each configuration change.
	 */
	private String photoUrl;ImageView photoView;private int screenHeight,screenWidth;Dialog dialog;
	 List<TagData> tags;
	
	 SharedPreferences prefs;
	 private ImageView mePhoto;
	    private TextView whoText;
	    private LinearLayout meItem;
	    RelativeLayout mainLayout;
	    protected RelativeLayout friendsLayout;String sourceUrl;protected EditText searchBox;
	    /**
	     * Columns read from the friends provider; friendid and friendname are the ones bound by
	     * the adapter and read in onItemClick.
	     */
	    private static final String[] projection = new String[] {
	        "_id","friendid","friendname","friendbday",
	    };
	    FriendCursorAdapter adapter; 
	    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
	    ChatState friendsStore;
	    
	 	protected ListView friendsList;
	 
	 @Override
		public void onConfigurationChanged(Configuration newConfig) {
		 
		 super.onConfigurationChanged(newConfig);
		  DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) getWindowManager();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);

			screenHeight = displayMetrics.heightPixels;
			screenWidth = displayMetrics.widthPixels;
		 }
	 
	 final void togglePanel(){
		 // The visibility change is applied before the animation starts, so the panel's final
		 // state does not depend on the animation finishing.
		 if(friendsLayout.getVisibility()==View.VISIBLE) {
				  
				  
		          		Animation animation = AnimationUtils.loadAnimation(PhotoTag.this,
		                          R.anim.outdialogz);
					 animation.reset();
					  friendsLayout.setVisibility(View.GONE);
					  friendsLayout.startAnimation(animation);
			  
		 }
		  else{
			  
			  Animation animation2 = AnimationUtils.loadAnimation(PhotoTag.this,
	                          R.anim.reversedindialogz);
			  animation2.reset();
			  friendsLayout.setVisibility(View.VISIBLE);
			  friendsLayout.startAnimation(animation2);
			  
			  
		  }
		
	 }
	
	public final void postMessage(final String mMessage) {
		  
	    	// Posting through handler, which onCreate creates on the UI thread, lets background
	    	// callbacks show a toast.
	    	handler.post(new ToastRunnable(this,mMessage));
	    }
	 
	 public final void postTag(final String id) {
	 	 
		 // For example, photoId 123 and id 456 give the path 123/tags/456, which is sent as a
		 // POST.
		 String pathe=photoId+"/tags/"+id;
		 
		
		 			Bundle params = new Bundle();
		 			
		 			// tag position as percentage of the displayed photo
		 			float proportion1=tagX*100/photoView.getWidth();
		 			// Worked: a tap at x 240 on a 480-pixel-wide view gives 240*100/480 = 50.0,
		 			// sent as the string "50.0"; the measure is the view's size, not the bitmap's.
		 			float proportion2=tagY*100/photoView.getHeight();
		 			
		            params.putString("x", proportion1+"");  
		            params.putString("y", proportion2+"");  
		             
		            
		            
		 		    Utility.facebookLoader.startBundleRequest(pathe, params,
		 		                "POST",new TagPostCallback(this));
		            
		           }
	
	
	
	 /**
	  * Returns false when mVal is not a JSON object, or, when photoUrl is the literal "GET", when
	  * the object has no source field; otherwise it returns true.
	  */
	 public final boolean parseTags(final String mVal){
		 
		 try{
			 
			 JSONObject json = null;
			 
			 try{
				 
				 json=new JSONObject(mVal);
				// sourceUrl is set only in that case; getString throws inside this try, so a
				// missing source also yields false.
				if(photoUrl.equals("GET")) {
				 sourceUrl=json.getString("source");
				 }
			 }catch(JSONException e){
				 
				return false; }
			 
			 
			
			try{
				// A missing tags object or data array throws here and is caught below, which still
				// returns true with no tags added.
				JSONObject jsonTags=json.getJSONObject("tags");
					JSONArray dataArray=jsonTags.getJSONArray("data"); 
				
					if(dataArray==null) return false;
					for(int i = 0; i < dataArray.length(); i++) {
						
					try{ 
						TagData data=new TagData();
						
						data.id=dataArray.getJSONObject(i).getString("id");
						data.name=dataArray.getJSONObject(i).getString("name");
						// x and y are parsed from strings; an entry with a missing field or a
						// non-numeric coordinate is dropped without stopping the loop.
						data.x=Float.parseFloat(dataArray.getJSONObject(i).getString("x"));
						data.y=Float.parseFloat(dataArray.getJSONObject(i).getString("y"));
					tags.add(data);
					}catch(Exception e){ 
						// malformed tags are skipped
						 }
				
					}
					
					}
			
				catch(JSONException e){
					// a photo without tags still counts as parsed
				  }
		    
	    }catch(Exception e){
	    	
	    	return false;
	    	
	    }
		  
		 return true;
		 
	 }
	 	
	 
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.phototag);
		 handler = new Handler();
		
		Bundle extras = getIntent().getExtras();
		  
			  // Missing extras fall back to "no".
			  photoId = extras != null ? extras.getString("photoid") : "no";
			  photoUrl=extras != null ? extras.getString("photourl") : "no";
		 	
		 setTitle("");
		 tags= new ArrayList<TagData>();
		 friendsStore=new ChatState();
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				new PhotoActionBarHelper(this).activity.getActionBar().setDisplayHomeAsUpEnabled(true);updateActionBar();}
			  
		 mainLayout=(RelativeLayout) findViewById(R.id.mainphototag);
		 
		 photoView=(ImageView) findViewById(R.id.phototag);
		 backgroundView=(ImageView) findViewById( R.id.background);
		    
		 imageLoader.displayImage(photoUrl, photoView,displayOptions);
		 photoView.setOnTouchListener(new TouchListener(this));
		 
		 
		 DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) getWindowManager();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);

			screenHeight = displayMetrics.heightPixels;
			screenWidth = displayMetrics.widthPixels;
		 
		 prefs = new StringPreferences(this,getSharedPreferences("ff",0));
		    
		 
		 new BackgroundApplier();
			BackgroundApplier.applyBackground(imageLoader, backgroundView, prefs);
			
			
			prefs = new StringPreferences(this,getSharedPreferences("ff",0));
			Long timeNow=System.currentTimeMillis();
			Long lastUpdateTime=prefs.getLong("deltafriends", 0L);
				
				// Six hours is 1000*60*60*6 = 21,600,000 ms; the new time is stored before
				// FriendsSyncTask starts, so another onCreate within that window skips the fetch.
				if((timeNow-lastUpdateTime)>1000L * 60 * 60 * 6 ){
					prefs.edit().putLong("deltafriends", timeNow).commit();
				
				  new app.prirorix.com.feed.FriendsSyncTask().execute(this,false,null);
				
				}
		 				
				friendsList=(ListView) findViewById(R.id.friends_list);
				friendsList.setFastScrollEnabled(true);
				
				friendsList.setOnItemClickListener(this);
				friendsLayout=(RelativeLayout)findViewById(R.id.friendslayout);
				
				
				meItem=(LinearLayout) findViewById(R.id.friend_item_me);
				mePhoto=(ImageView)findViewById(R.id.profile_picme);
				whoText=(TextView) findViewById(R.id.whome);
		        // The signed-in user's own entry in the panel, showing the Graph picture for
		        // Utility.currentUserId.
		        imageLoader.displayImage("https://graph.facebook.com/"+Utility.currentUserId+"/picture?type=large",mePhoto,displayOptions);
		        
		        whoText.setText(Utility.currentUserName);
		        
		        meItem.setOnClickListener(new MeClickListener(this));
				
				String[] toBind = { "friendid","friendname", };
			        int[] toView = { R.id.who, };
		        
			       
			        adapter = new FriendCursorAdapter(this,toBind,toView ,prefs.getInt("font", 1),false);
				  	
				  	
				    friendsList.setAdapter(adapter); 
				  
				
				  loaderCallbacks =this;
				  
				  // Loader id 5 matches the only case that onLoadFinished handles.
				  getSupportLoaderManager().initLoader(5, null, loaderCallbacks);
				
				searchBox=(EditText) findViewById(R.id.textSearch);
				searchBox.addTextChangedListener(new SearchWatcher(this));
				
				new app.prirorix.com.feed.FriendsSyncTask().execute(this,false,null);
				
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	  Loader<Cursor> loader = null;
	  try{
	    // Without a signed-in user id no loader is made and null is returned; otherwise the query
	    // selects rows whose token equals that id, sorted by friend name.
	    if(Utility.currentUserId!=null){
	    String[] selectionArgs2={Utility.currentUserId};
	    loader = new CursorLoader(
	        this, FriendsListContentProvider.CONTENT_URI,
	        projection, 
	        "token=?", selectionArgs2, 
	        "friendname ASC");
	    }
	  }catch(Exception e){}
	  return loader;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.view_blank, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		try{
			
	        Cursor cursor = (Cursor) adapter.getCursor();
	        // friendId and friendName are kept in fields so the dialog's listeners, which are
	        // built from this activity, can read them.
	        cursor.moveToPosition(pos);

	         friendId = cursor.getString(cursor.getColumnIndex("friendid"));
	        friendName = cursor.getString(cursor.getColumnIndex("friendname"));
	        
	        
	    	dialog = new Dialog(this, R.style.Performance);
	    	dialog.setContentView(R.layout.dialog_cancel);
			dialog.setCancelable(true);

			final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
			int flags=WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			wmlp.flags = flags;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmlp.gravity = Gravity.CENTER;
			wmlp.dimAmount = 0.0f;
			dialog.getWindow().setAttributes(wmlp);

			TextView title = (TextView) dialog.findViewById(R.id.textView2);
			title.setText(getString(R.string.tag_photo));
			
			title.append("?");

			final Button yes = (Button) dialog.findViewById(R.id.yes);
			yes.setOnClickListener(new ConfirmTagListener(this));
			Button no = (Button) dialog.findViewById(R.id.no);
			no.setOnClickListener(new CancelTagListener(this));
			
			if(!isFinishing()) dialog.show();
			
			
			
		}catch(Exception e){
			 // Any failure, such as a missing cursor or column, ends in an error toast.
			 postMessage("Error: "+e.getMessage());
		}
		
	}
	
	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				try{
					// Back first closes an open friends panel, and only a second press reaches the
					// default handling; that default also runs if reading friendsLayout throws.
					if(friendsLayout.getVisibility()==View.VISIBLE) {
						  
						  togglePanel();
					 
					 return true;} 
				else return super.onKeyDown(keyCode, event);
				}catch(Exception e){ return super.onKeyDown(keyCode, event);}
			} else {return super.onKeyDown(keyCode, event);}
			
			
		}
	  
	  
	@Override
	public void onLoadFinished(Loader<Cursor> loader,
	    Cursor cursor) {
	  switch (loader.getId()) {
	  case 5:
	    adapter.swapCursor(cursor);
	    break;
	  // Other loader ids leave the adapter untouched.
	  default:
	    break;
	  }
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
	  // Passing null leaves the adapter holding no cursor once the loader's data is gone.
	  adapter.swapCursor(null);
	}

	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) { 
	        
	          case android.R.id.home: 
	       			finish();
	       			overridePendingTransition(R.anim.indialogz,R.anim.outdialogz);
	            return true;
	            
	        default:
	           break;
	        }
	      
	          
	        // Every item is reported as handled, including ones this switch does not know.
	        return true;
	    }
	
}
