/*
 * Shows one chat conversation. onCreate reads the conversation's ids and flags from the intent
 * extras and builds the message list and its adapter. It then loads history on a background task
 * (LoadHistoryTask, or ChatLoadTask when the fql flag is set), and for two-person chats it also
 * starts RefreshTask. The messages list is shared by the adapter, the load tasks and the share
 * menu, while params maps user ids to display names for those tasks. onResume and onPause pair up:
 * onResume may restart RefreshTask and adds the session callback, and onPause removes the chat
 * listener, disconnects and removes the callback. Scrolling to the top fetches older messages
 * through MoreLoadTask using nextUrl.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

import app.fastpro.com.R;

public class InboxDetails extends ActionBarActivityFragment  implements AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener {  

	org.jivesoftware.smack.filter.PacketFilter chatManager;org.jivesoftware.smack.PacketListener chatListener; 
	 Handler handler; ListView listView;ProgressDialog progressDialog;ProgressBar loadingBar;ProgressBar loadingBar2;
	 HashMap<Integer, Integer> soundIds; private String itemId;private String pictureUrl; String userId;public Handler uiHandler=new InboxHandler(this);
	 /**
	  * headerPending starts true, which keeps onScroll from paging until it is cleared; nextUrl is
	  * the cursor for the next older page and is set to null once handed to MoreLoadTask.
	  */
	 public String selectedItem=null,message,jsonText=null,toUserName,toUserId,doItNow,nextUrl,prevUrl;Button sendButton;public Boolean fqlMode=false,quitOnExit=false,moreThanTwo=false,headerPending=true;
	 List<ChatMessage> messages;
	 ChatService connection;
	 private ImageView backgroundView;
	 
	 SharedPreferences prefs;
	 ChatMessagesAdapter adapter; Session.StatusCallback sessionCallback;SoundPool soundPool;
	 
	 /**
	  * Both tables are java.util.Hashtable, which throws NullPointerException on a null key or
	  * value, so every put has to be guarded.
	  */
	 Hashtable<String,String> idMap;Hashtable<String,String> params;
	 
	 static final List<String> loginKeys =
             Arrays.asList("xmpp_login");
	 
	 // only the state of the active session is inspected
	 static void onSessionStateChange(Session session, SessionState state) {
		 if (session == Session.getActiveSession() && !state.isOpened()) {
			 state.isClosed();
		 }
	 }
	 
	 // plays the chat sound at the current music stream volume
	 static void playChatSound(InboxDetails details) {
		 AudioManager audioManager = (AudioManager) details.getSystemService(Context.AUDIO_SERVICE);
		 // Worked: stream volume 7 of a maximum of 15 gives 7/15, about 0.47, on both channels;
		 // the float cast happens before the division, so the ratio is not truncated to 0.
		 float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 // Priority 1, no loop (0) and normal playback rate (1.0), with soundStreamId passed as
		 // the sound id.
		 details.soundPool.play(details.soundStreamId, volume, volume, 1, 0, 1.0f);
	 }
	 
	 /**
	  * Parses a timestamp with DateParser, shifts it by the zone's raw offset and renders it with
	  * toGMTString, so the printed GMT fields show local wall-clock time; a ParseException leaves
	  * the empty string as the result.
	  */
	 public static String formatDateTime(String dateStringToFormat){
		  String formattedString="";
		  new DateParser();
		        try {
		            Calendar cal=Calendar.getInstance();
		            Long timezoneOffset=(long) cal.getTimeZone().getRawOffset();
		           
		            Date dateParsed=DateParser.parseIsoDate(dateStringToFormat);
		            Long dateInLong=dateParsed.getTime()+timezoneOffset;
		            
		            Long hourOffset=0L;
		            // The daylight saving amount is added only when the zone observes it at the
		            // parsed date.
		            if(cal.getTimeZone().inDaylightTime(dateParsed)){
		            	// The zone's daylight saving amount, usually 3,600,000 ms, is added.
		            	hourOffset=(long) cal.getTimeZone().getDSTSavings();
		            }
		            Long dateWithDaylightsaving=dateInLong+hourOffset;
		            
		            Date dateb=new Date(dateWithDaylightsaving);
		            formattedString=dateb.toGMTString();
		            // toGMTString ends with "GMT"; cutting the last three characters drops it and
		            // leaves the space that preceded it.
		            formattedString=formattedString.substring(0, formattedString.length()-3);
					
		        } catch (ParseException e) {            
		        }
		      
		       
				return formattedString;
	      
	}
	 
	 /**
	  * Formats the present moment the same way as formatDateTime: UTC millis plus the zone's
	  * current offset, daylight saving included, for example +3,600,000 ms for a zone one hour
	  * ahead, printed without the GMT suffix.
	  */
	 public static String currentTimeString(){
		 Calendar cal=Calendar.getInstance();
		 Long timezoneOffset=(long) cal.getTimeZone().getOffset(cal.getTimeInMillis());
		   
		 
	   	  		  Long timeInLong=cal.getTimeInMillis()+timezoneOffset;
		          Date dateb=new Date(timeInLong);
		           
		           String dateStringe=dateb.toGMTString();
		           dateStringe=dateStringe.substring(0, dateStringe.length()-3);
		           return dateStringe ;
		 
	 }
	 
	public final void showDialog(final Context mContext, final String mCode) {
		
		
		final Dialog dialog = new Dialog(mContext, R.style.Performance);
		 
		dialog.setContentView(R.layout.dialog_ok);
		dialog.setCancelable(true);

		final WindowManager.LayoutParams wmlp =dialog.getWindow().getAttributes();
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, and
		// dimAmount 0 leaves that window undimmed.
		int flags=WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmlp.flags = flags;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER;
		wmlp.dimAmount=0.0f;
		dialog.getWindow().setAttributes(wmlp);
		    
		    
		    TextView error1 = (TextView) dialog.findViewById(R.id.textView2);
		    
		    error1.setText(mCode);
		    
		  
			Button ok = (Button)dialog. findViewById(R.id.yes);
			ok.setOnClickListener(new NoClickListener(dialog));
			// mContext must be an Activity or the cast throws; the dialog is shown only while that
			// activity is not finishing.
			if(!((Activity)mContext).isFinishing()) dialog.show();
			
              }  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState); 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.inbox);
		
		
		
		idMap=new Hashtable<String, String>();
		params=new Hashtable<String, String>();
		
		// Each extra falls back to a default when the intent carries none; if reading throws, the
		// catch lets onCreate continue with whatever fields were already set.
		Bundle extras = getIntent().getExtras();
		  try{
			  userId = extras != null ? extras.getString("userID") : "no";
			  itemId = extras != null ? extras.getString("id") : "no";
			  jsonText = extras != null ? extras.getString("json") : null;
			  pictureUrl = extras != null ? extras.getString("fpicture") : "";
			  message = extras != null ? extras.getString("message") : "";
			  doItNow = extras != null ? extras.getString("doitnow") : null;
			  toUserId = extras != null ? extras.getString("touserID") : null;
			  toUserName = extras != null ? extras.getString("touserName") : null;
			  fqlMode=extras != null ? extras.getBoolean("fql") : false;
			  quitOnExit=extras != null ? extras.getBoolean("quit") : false;
			  nextUrl = extras != null ? extras.getString("next") : null;
			  prevUrl = extras != null ? extras.getString("prev") : null;
			  moreThanTwo=extras != null ? extras.getBoolean("morethantwo") : false;
		  }catch(Exception e){
			  }
		  listView=(ListView) findViewById(R.id.listView1);
		  
		setTitle(toUserName);
		
		messages=new ArrayList<ChatMessage>();
		
		prefs = new StringPreferences(this,getSharedPreferences("ff",0));
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<Integer, Integer>();
		// soundStreamId is already 1 here because field initializers run before onCreate; the map
		// stores the id returned by SoundPool.load under that key.
		soundIds.put(soundStreamId, soundPool.load(this, R.raw.chatsound, 1));

		// These flags come from the same preferences that the vibrate and sound menu items write.
		vibrationOn=prefs.getBoolean("vibration", true);
		soundOn=prefs.getBoolean("sound", true);
		
		adapter=new ChatMessagesAdapter(this,messages,prefs.getInt("font", 1));
		
		
		
		  listView.setAdapter(adapter);
		  // The list starts hidden; ChatLoadTask is given the list, the progress bar and the
		  // progress dialog directly so it can update them.
		  listView.setVisibility(View.GONE);
		  
		  listView.setFastScrollEnabled(true);
		  	listView.setSmoothScrollbarEnabled(true);
		  	// PauseOnScrollListener keeps loading images during normal scrolling, pauses them
		  	// during flings, and forwards scroll events to this activity's onScroll.
		  	listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true,this));
		  	
		  	loadingBar=(ProgressBar) findViewById(R.id.progressBarLoading);
		  	loadingBar2=(ProgressBar) findViewById(R.id.progressBarLoading2);
		  	
		  
	
		try{
		// The other party is added only when both its id and name arrived; the signed-in user is
		// always attempted, and a null Utility value makes Hashtable.put throw, which is
		// swallowed.
		if(toUserName!=null && toUserId!=null){
		params.put(toUserId,toUserName);
		}
		
		params.put(Utility.currentUserId, Utility.currentUserName);
		}catch(Exception e){}
		
		handler = new Handler();
	
		
		try{
			 // If construction fails, connection stays null and its later uses in onResume and
			 // onPause fall into their catch blocks.
			 connection=new ChatService();
			
			}catch(Exception e){}
		
		sessionCallback =new SessionCallback(this);
		 chatManager=new MessageTypeFilter(Message.Type.chat); 
		 chatListener= new ChatListener(this);
		 
		 
		// Indeterminate and cancelable; the same dialog is passed to ChatLoadTask.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true,
					true);
		 
		if(!fqlMode){
			
			LoadHistoryTask task=new LoadHistoryTask(this);
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
			// history loading run alongside RefreshTask.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else	task.execute();
		}
		else{
			
			app.prirorix.com.tasks.ChatLoadTask task= new app.prirorix.com.tasks.ChatLoadTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,itemId,params,pictureUrl,userId,idMap,messages,listView,loadingBar,progressDialog);
			else task.execute(itemId,params,pictureUrl,userId,idMap,messages,listView,loadingBar,progressDialog);
			
		}
			
		
		sendButton=(Button)findViewById(R.id.button1);
		
		
		// Conversations with more than two members are read-only: the input box and send button
		// are hidden and no RefreshTask is started.
		if(moreThanTwo){
			
			
			
			EditText button2 = (EditText) findViewById(R.id.commentet);
			button2.setHeight(0);
			button2.setVisibility(View.INVISIBLE);
			
			sendButton.setVisibility(View.INVISIBLE);
			loadingBar2.setVisibility(View.GONE);
		}
		else{
			
		RefreshTask task= new RefreshTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);
		else task.execute(new String[0]);
		
		// The send button starts disabled and invisible; it has to be enabled before
		// SendClickListener can fire.
		sendButton.setClickable(false);
		sendButton.setEnabled(false);
		sendButton.setVisibility(View.INVISIBLE);
		sendButton.setOnClickListener(new SendClickListener(this));
		
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(toUserName);
			updateActionBar();
		}
		
		backgroundView=(ImageView) findViewById( R.id.background);
		
	    new BackgroundApplier();
		BackgroundApplier.applyBackground(imageLoader, backgroundView, prefs);
		
		// Background setting 5, which is also the default, replaces whatever BackgroundApplier
		// applied with a plain grey colour.
		if(prefs.getInt("background", 5)==5) backgroundView.setImageResource(R.color.greychiaro);
}
	
	int soundStreamId=1;
	Boolean vibrationOn,soundOn;
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = getMenuInflater();
		
		// themeMode 1 or a device before Ice Cream Sandwich gets the inbox menu; every other case
		// gets the white variant.
		if(fontStyle==1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		    menuInflater.inflate(R.menu.inbox, menu);
		   }
		  else{
		   
		menuInflater.inflate(R.menu.inbox_white, menu);
		   }
		
		return super.onCreateOptionsMenu(menu);
	}
	   
	    
	    @Override
	       public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	       }
	    
	   
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			selectedItem=null;
		}
		

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) { 
        
          case android.R.id.home: 
    			finish();
    			overridePendingTransition(R.anim.indialogz,R.anim.outdialogz);
            return true;
            
        case R.id.menu_vibrate:
        	  
        	   // Each toggle flips the in-memory flag and commits the new value synchronously, so
        	   // the choice outlives the activity.
        	   if (vibrationOn){
        		   vibrationOn=false; 
        		   prefs.edit().putBoolean("vibration", false).commit();
        		   Toast.makeText(getApplicationContext(), getString(R.string.vibrateoff),
      				     Toast.LENGTH_SHORT).show();
        	   } 
        	  
        	   else {vibrationOn=true; 
        	   prefs.edit().putBoolean("vibration", true).commit();
        	   Toast.makeText(getApplicationContext(), getString(R.string.vibrateon),
        			   Toast.LENGTH_SHORT).show();
        	   }
        	   return true;
        	
        	   
        case R.id.menu_sound:
      	  
     	   if (soundOn){
     		  soundOn=false; 
     		 prefs.edit().putBoolean("sound", false).commit();
     		 Toast.makeText(getApplicationContext(), getString(R.string.csoundoff),
     			      Toast.LENGTH_SHORT).show();
     	   } 
     	  
     	   else {soundOn=true; 
     	  prefs.edit().putBoolean("sound", true).commit();
     	 Toast.makeText(getApplicationContext(), getString(R.string.csound),
     			    Toast.LENGTH_SHORT).show();
     	   }
     	   return true; 
        	   
        	   
             
         case R.id.menu_download:
        	 
        	String finalText="";
        	 
        	 // Builds a plain-text transcript, each message as "sender: body", then its timestamp,
        	 // then a blank line; an empty list shares an empty string.
        	 for(ChatMessage message:messages){
        		 finalText=finalText+message.sender+": "+message.body+"\n"+message.timestamp+"\n\n";
        	 }
        	 
        	 
        	 Intent shareIntent = new Intent();
        		shareIntent.setAction(Intent.ACTION_SEND);
        		shareIntent.putExtra(Intent.EXTRA_TEXT, finalText);
        		shareIntent.setType("text/plain");
        		startActivity(shareIntent);
             return true;
            
        default:
        	break;
           
        }
      
          
        // Unhandled items are still reported as consumed.
        return true;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted so ExitTask is started right after finish is requested.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new ExitTask(this).execute(new String[0]);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		
		
		try{
			// A disconnected service restarts RefreshTask; a null connection or service throws,
			// and the exception is ignored.
			if(!connection.connection.isConnected())new RefreshTask(this).execute(new String[0]); 
		}
		catch(Exception e){}
		
		 
		// Paired with removeCallback in onPause, so the callback is registered only while the
		// activity is in the foreground.
		if (Session.getActiveSession() != null)Session.getActiveSession().addCallback(sessionCallback);
		
		
		
	}
	
	@Override
    public void onPause() {
        super.onPause();
        
  	  try{
  		// The listener is removed before disconnecting; if either step throws, disconnect is tried
  		// once more on its own.
  		connection.connection.removePacketListener(chatListener);
  		connection.connection.disconnect(); }catch(Exception e){
  	  		  try{connection.connection.disconnect(); }catch(Exception e2){}  	  		  }
        if (Session.getActiveSession() != null)Session.getActiveSession().removeCallback(sessionCallback);
        
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null) soundPool.release();
	}
	
	@Override
	 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,  int totalItemCount) {
		 
		 // the pending header row is not counted
		 if(headerPending)totalItemCount=totalItemCount-1;
		 
		  // Worked: with headerPending false and 25 rows, a visible first row starts a load; with
		  // fewer than 10 counted rows nothing is fetched.
		  if(totalItemCount<10) return;
       
		  // load older messages once the list is scrolled to its top
		  boolean loadMore =
	                totalItemCount > 0 && firstVisibleItem == 0;

	            // headerPending is set before the task starts, so further scroll events at the top
	            // do not queue duplicate loads; nextUrl is cleared after being passed, so a later
	            // load gets null unless something sets a new URL.
	            if(!headerPending) if (loadMore) {
	            	loadingBar.setVisibility(View.VISIBLE);
	            	try{
	            		headerPending = true;
	            		new app.prirorix.com.tasks.MoreLoadTask().execute(this,params,nextUrl);
	            		
	            		nextUrl=null;
	            	}catch(Exception e){loadingBar.setVisibility(View.GONE);}
	               
	            }
		  
  }

@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
}

	
}
