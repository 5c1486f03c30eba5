/*
 * Runs the chat screen: a sliding menu lists online friends, and picking one opens that friend's
 * conversation in the message list. onCreate wires the views, adapters, listeners and a sound
 * pool, then starts a background friend load. onFriendSelected moves queued messages for the
 * chosen friend into the shown list and restarts the chat-loading task. The pause, back-key and
 * home-close paths detach the roster listener and run a state-saving task, while onResume re-adds
 * the session callback, reloads status when the chat connection is down and requests presence
 * permissions if they are missing.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.models.Friend;
import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.Session.Builder;
import com.facebook.Session.NewPermissionsRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.slidingmenu.lib.SlidingMenu;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;

public class Chat extends ActionBarActivity implements
		AdapterView.OnItemSelectedListener {

	static StatusCallback sessionCallback;
	org.jivesoftware.smack.PacketListener connection;
	Boolean vibrationEnabled;
	Boolean soundEnabled;
	String savedFriendId;
	String savedFriendName;
	ProgressDialog progressDialog;
	PullToRefreshListView onlineFriendsList;
	/**
	 * Backing list of onlineAdapter; an entry's index is one less than its position in
	 * onlineFriendsList.
	 */
	List<Friend> onlineFriends;
	FriendsAdapter onlineAdapter;
	LinearLayout onlinePeopleBox;
	EditText searchBox;
	/**
	 * Messages for friends whose chat is not open; onFriendSelected moves the matching ones into
	 * chatMessages.
	 */
	List<ChatMessage> pendingMessages;
	LoadChatTask loadTask;
	ChatHelper chatHelper;
	EditText commentBox;
	LinearLayout commentBoxLayout;
	TextView tapHintView;
	TextView noContactsView;
	SlidingMenu slidingMenu;
	TextView notificationText;
	ImageView notificationImage;
	ImageButton smileyButton;
	LinearLayout smileyBox;
	LinearLayout notificationLayout;
	Animation slideInAnimation;
	Animation slideOutAnimation;
	GridView smileyGrid;
	SoundPool soundPool;
	HashMap<Integer, Integer> soundIds;
	ChatState chatState;
	private ImageView backgroundView;
	Handler uiHandler;
	String currentFriendId;
	ListView messageList;
	Hashtable<String, String> cacheMap;
	ChatService chatService;
	/**
	 * Backing list of messagesAdapter, cleared and refilled each time a friend is selected.
	 */
	List<ChatMessage> chatMessages;
	/**
	 * Maps friend id to display name, filled from the selected row when the id is not yet present.
	 */
	Hashtable<String, String> friendNameMap;
	ChatMessagesAdapter messagesAdapter;
	org.jivesoftware.smack.filter.PacketFilter xmppChat;
	String lastStatus = "nan";
	private Integer selectedPosition = null;
	private Handler handler = new Handler();
	List<Smiley> smileys = new ArrayList<Smiley>();
	/**
	 * Presence permissions that onResume requests when the application has not recorded all of
	 * them.
	 */
	final List<String> chatPermissions = Arrays.asList(new String[] {
			"friends_online_presence", "user_online_presence" });
	int chatSoundKey = 1;
	/**
	 * Posted by showNotification to hide the notification banner after a delay.
	 */
	private Runnable hideRunnable = new HideNotificationRunnable(this);
	public final int requestCode = 34223;
	public final int responseCode = 34224;
	public Handler chatHandler = new ChatHandler(this);

	static void onSessionStateChange(Session session, SessionState state) {
		if (session == Session.getActiveSession() && !state.isOpened()) {
			state.isClosed();
		}
	}

	/**
	 * The volume is the music stream's current level over its maximum; the float cast before the
	 * division keeps it from being an integer quotient, so level 5 of 15 gives 0.33 on both
	 * channels.
	 */
	static void playChatSound(Chat chat) {
		AudioManager audioManager = (AudioManager) chat
				.getSystemService(Context.AUDIO_SERVICE);
		float volume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		chat.soundPool.play(chat.chatSoundKey, volume, volume, 1, 0, 1.0F);
	}

	/**
	 * Takes a position in the online friends list view. Any exception along the way is printed and
	 * the remaining steps are skipped.
	 */
	protected final void onFriendSelected(int pos) {
		
		try {
		
			this.slidingMenu.showContent(true);

			Friend friend = (Friend) onlineFriendsList.getItemAtPosition(pos);
			currentFriendId = friend.id;
			if (!friendNameMap.containsKey(currentFriendId)) {
				friendNameMap.put(currentFriendId, friend.name);
			}

				try {
					this.setTitle(friend.name);
					if (Build.VERSION.SDK_INT >= 14) {
						SpannableStringBuilder SS = new SpannableStringBuilder(
								friend.name);
						// Unless fontStyle is 1, the title is coloured with -1, the ARGB value of
						// opaque white, to match the white menu icons chosen in
						// onCreateOptionsMenu.
						if (fontStyle != 1) {
							SS.setSpan(new ForegroundColorSpan(-1), 0,
									friend.name.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						}

						this.getActionBar().setTitle(SS);
					}
				} catch (Exception e) {
				}

			tapHintView.setVisibility(View.GONE);
			this.commentBoxLayout.setVisibility(View.VISIBLE);
			// Adapter indexes are pos - 1, so tapping list position 3 marks onlineFriends index 2
			// as selected and read.
			onlineFriends.get(pos - 1).selected = true;
			onlineFriends.get(pos - 1).unread = false;
			// Every row other than the new one is cleared; otherwise the flag just set to true
			// would be reset.
			for (int i = 0; i < onlineFriends.size(); i++) {
				if (i != pos - 1) {
					onlineFriends.get(i).selected = false;
				}
			}

			// Stored as the adapter index, not the list view position.
			this.selectedPosition = pos - 1;

			onlineAdapter.notifyDataSetChanged();
			

				chatMessages.clear();
				
				// move the messages queued for this friend into the open chat
				if (pendingMessages != null) {
					int size = pendingMessages.size();
					int g = 0;
					while (g < size) {
						try {
							// A matching message is moved, and g is stepped back so the element
							// that shifts into slot g after the removal is checked on the next
							// pass.
							if (pendingMessages.get(g).friendId
									.equals(currentFriendId)) {
								chatMessages.add(pendingMessages.get(g));
								pendingMessages.remove(g);
								g--;
							}
						} catch (Exception e) {

						}
						g++;
					}

				}
				messagesAdapter.notifyDataSetChanged();

			// The previous load is cancelled before a fresh task is started for currentFriendId;
			// an AsyncTask instance runs only once, so a new one is built each time.
			loadTask.cancel(true);
			ProgressBar b = (ProgressBar) this
					.findViewById(R.id.progresschat);
			b.setVisibility(View.VISIBLE);
			loadTask = new LoadChatTask(this, (byte) 0);
			// From API 11 the plain execute() runs tasks one after another, so the thread pool
			// executor lets this load run alongside other tasks such as the friend load.
			if (Build.VERSION.SDK_INT >= 11) {
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				loadTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The white menu variant is used only on API 14 and above when fontStyle is not 1; every
		// other case gets the default menu.
		if (Build.VERSION.SDK_INT >= 14 && fontStyle != 1) {
			inflater.inflate(R.menu.chatmain_white, menu);
		} else {
			inflater.inflate(R.menu.chatmain, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before the default back handling, the roster listener is detached and the chat state is
		// saved, as onPause also does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {
				this.chatService.connection.getRoster().removeRosterListener(this.chatHelper);
			} catch (Exception e) {

			}

			new SaveStateTask(this, (byte) 0).execute(new String[0]);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each toggle flips the in-memory flag, commits the new value to preferences under the
		// same key onCreate reads, and shows a toast for the new state.
		switch (item.getItemId()) {

			case R.id.menu_vibrate:

				if (vibrationEnabled) {
					vibrationEnabled = false;
					preferences.edit().putBoolean("vibration", false).commit();
					Toast.makeText(getApplicationContext(),
							getString(R.string.vibrateoff), Toast.LENGTH_SHORT)
							.show();
				} else {
					vibrationEnabled = true;
					preferences.edit().putBoolean("vibration", true).commit();
					Toast.makeText(getApplicationContext(),
							getString(R.string.vibrateon), Toast.LENGTH_SHORT)
							.show();
				}

				return true;
			case R.id.menu_sound:

				if (soundEnabled) {
					soundEnabled = false;
					preferences.edit().putBoolean("sound", false).commit();
					Toast.makeText(getApplicationContext(),
							getString(R.string.csoundoff), Toast.LENGTH_SHORT)
							.show();
				} else {
					soundEnabled = true;
					preferences.edit().putBoolean("sound", true).commit();
					Toast.makeText(getApplicationContext(),
							getString(R.string.csound), Toast.LENGTH_SHORT)
							.show();
				}

				return true;
			case R.id.menu_pvt:
				Intent myIntent = new Intent(this,SharePVT.class);
				startActivity(myIntent);
				overridePendingTransition(R.anim.indialogz,
						R.anim.outdialogz);
				return true;
			// A first home press opens the sliding menu; a press while it is already showing
			// detaches the roster listener, saves state and closes the activity.
			case android.R.id.home:

				if (!this.slidingMenu.isMenuShowing()) {
					this.slidingMenu.showMenu(true);
				} else {
					try {
						this.chatService.connection.getRoster().removeRosterListener(this.chatHelper);
					} catch (Exception e) {

					}

					new SaveStateTask(this, (byte) 0).execute(new String[0]);
					finish();
					overridePendingTransition(R.anim.indialogz,
							R.anim.outdialogz);
				}

				return true;
		}

		// Every item, including unhandled ones, is reported as consumed.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			this.chatService.connection.getRoster().removeRosterListener(this.chatHelper);
		} catch (Exception e) {

		}

		new SaveStateTask(this, (byte) 0).execute(new String[0]);

		if (Session.getActiveSession() != null) {
			// Mirrors onResume, so the callback is registered only while the activity is in the
			// foreground.
			Session.getActiveSession().removeCallback(sessionCallback);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// If chatService or its connection is null, the exception is swallowed and no status
		// reload starts.
		try {
			if (!this.chatService.connection.isConnected()) {
				new LoadOnlineStatusTask(this, (byte) 0).execute(new String[0]);
			}
		} catch (Exception e) {

		}

		if (Session.getActiveSession() != null) {
			Session.getActiveSession().addCallback(sessionCallback);
		}

		// ask for the chat presence permissions if they were not granted yet
		if (!((UILApplication) getApplication()).containsAllKeys(chatPermissions)) {
			try {
				// The callback is moved from the current session to a newly built one that uses
				// the stored token cache. The permissions are recorded once they are granted.
				Session.getActiveSession().removeCallback(sessionCallback);
				new Builder(this)
						.setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache())
						.build().addCallback(sessionCallback);
				Session.getActiveSession().requestNewPublishPermissions(
						new NewPermissionsRequest(this, chatPermissions)
						.setCallback(new PermissionKeysCallback(this, chatPermissions)));
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Shifts a parsed ISO timestamp by the zone offset so that toGMTString prints local wall-clock
	 * time. For a zone one hour ahead with one hour of daylight saving, 7,200,000 ms are added in
	 * summer. The last three characters, the "GMT" suffix, are cut off, leaving a trailing space.
	 * A ParseException yields an empty string.
	 */
	public static String toGmtDate(String xmppdate) {
		String date = "";
		try {
			
			DateParser df = new DateParser();
			Calendar cal = Calendar.getInstance();
			TimeZone tz = cal.getTimeZone();
			// The raw offset leaves out daylight saving, which the check below adds for the
			// message's own date.
			Long offset = Long.valueOf(tz.getRawOffset());

			Date utcdate = df.parseIsoDate(xmppdate);
			long timezone = utcdate.getTime() + offset;

			// daylight saving correction for the date of the message
			if (tz.inDaylightTime(utcdate)) {
				timezone = timezone + tz.getDSTSavings();
			}

			Date datewithtimezone = new Date(timezone);
			String gmt = datewithtimezone.toGMTString();
			int gmtlen = gmt.length();
			String gmtdate = gmt.substring(0, gmtlen - 3);

			date = gmtdate;
		} catch (ParseException e) {

		}
		return date;
	}

	/**
	 * Same shift as toGMTString above but for the current time, so the text shows local time. The
	 * offset includes daylight saving when it is in effect.
	 */
	public static String currentGmtTime() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		// getOffset for the current instant already includes daylight saving, so no separate check
		// is needed here.
		Long offset = Long.valueOf(tz.getOffset(cal.getTimeInMillis()));

		long timezone = cal.getTimeInMillis() + offset;
		Date datewithtimezone = new Date(timezone);
		String gmt = datewithtimezone.toGMTString();
		int gmtlen = gmt.length();
		String gmtdate = gmt.substring(0, gmtlen - 3);

		return gmtdate;
	}

	/**
	 * Removing the pending hide before posting a new one restarts the 4000 ms timer, so repeated
	 * notifications keep the banner up until 4 seconds after the last one. The click listener
	 * receives the position given here.
	 */
	public final void showNotification(String content, String url, int position) {
		this.handler.removeCallbacks(this.hideRunnable);
		this.handler.postDelayed(this.hideRunnable, 4000);
		this.slideInAnimation.reset();
		this.notificationLayout.setVisibility(View.VISIBLE);
		this.notificationLayout.setAnimation(this.slideInAnimation);
		this.notificationText.setText(content);
		imageLoader.displayImage(url, notificationImage, displayOptions);
		this.notificationLayout
				.setOnClickListener(new NotificationClickListener(this, position));
	}

	/**
	 * Linear scan by id; returns false on an empty list.
	 */
	public final boolean hasFriend(String friendId) {
		int size = onlineFriends.size();
		for (int i = 0; i < size; i++) {
			if (onlineFriends.get(i).id.equals(friendId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first entry with a matching id is removed: setting i to size ends the loop. Whether
	 * or not anything was removed, an empty list shows the no-contacts text.
	 */
	public final void removeFriend(String pid) {
		int size = onlineFriends.size();
		int i = 0;
		if (0 < size) {
			do {
				if (onlineFriends.get(i).id.equals(pid)) {
					onlineFriends.remove(i);
					onlineAdapter.notifyDataSetChanged();
					i = size;
				} else {
					i += 1;
				}
			} while (i < size);
		}

		if (onlineFriends.size() <= 0) {
			Chat.this.noContactsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks the name up through the friends content provider at CONTENT_URI/NAME/id. It returns an
	 * empty string for a null id, a null cursor or no matching row, and the cursor is closed
	 * whenever it is non-null.
	 */
	public final String getFriendName(String id) {

		String friendName = "";

		if (id != null) {

			Uri contactsUri = Uri.parse(FriendsListContentProvider.CONTENT_URI + "/NAME/"
					+ id);
			String[] projection = { "friendname" };
			Cursor cursor = getContentResolver().query(contactsUri, projection,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int friendNameColumnIndex = cursor
							.getColumnIndexOrThrow("friendname");
					friendName = cursor.getString(friendNameColumnIndex);
				} else {
					friendName = "";
				}
				cursor.close();
			}

		}

		return friendName;
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.soundPool.release();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
							   long arg3) {

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The layout must be set before any findViewById call below.
		this.setContentView(R.layout.mainchat);
		this.setTitle("");
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(
					true);
			updateActionBar();
		}
		sessionCallback = new SessionStatusListener(this);
		// Up to 4 simultaneous streams on stream type 3, AudioManager.STREAM_MUSIC, the same
		// stream whose volume playChatSound reads.
		this.soundPool = new SoundPool(4, 3, 100);
		this.soundIds = new HashMap<Integer, Integer>();
		// The loaded sample's ID is stored under chatSoundKey; playChatSound plays the ID equal to
		// chatSoundKey itself.
		this.soundIds.put(chatSoundKey, this.soundPool.load(this, R.raw.chatsound, 1));
		this.chatHelper = new ChatHelper();
		// The helper gets this activity before it is registered anywhere as a roster listener.
		this.chatHelper.activity = this;
		this.cacheMap = new Hashtable<String, String>();
		this.friendNameMap = new Hashtable<String, String>();
		this.chatState = new ChatState();
		this.slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.animinalphain);
		this.slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.animinalpha);
		this.notificationText = (TextView) findViewById(R.id.text);
		this.smileyGrid = (GridView) findViewById(R.id.gridView1);
		this.smileyButton = (ImageButton) findViewById(R.id.smileyselector);
		this.smileyBox = (LinearLayout) findViewById(R.id.boxsmileys);
		this.notificationImage = (ImageView) findViewById(R.id.image);
		this.slidingMenu = (SlidingMenu) findViewById(R.id.RootView);
		this.slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		this.notificationLayout = (LinearLayout) findViewById(R.id.toast_layout_root);
		this.tapHintView = (TextView) findViewById(R.id.textViewTap);
		this.messageList = (ListView) findViewById(R.id.listView1);
		this.chatMessages = new ArrayList<ChatMessage>();
		this.pendingMessages = new ArrayList<ChatMessage>();
		// The message adapter reads the font preference, defaulting to 1, once at creation.
		this.messagesAdapter = new ChatMessagesAdapter(Chat.this,
				chatMessages, Chat.this.preferences.getInt("font", 1));
		this.messageList.setAdapter(this.messagesAdapter);
		if (this.savedFriendName != null && this.savedFriendId != null) {
			this.friendNameMap.put(this.savedFriendId, this.savedFriendName);
		}
		this.uiHandler = new Handler();
		// A failed construction leaves chatService null; the later connection calls sit in try
		// blocks that swallow the resulting exception.
		try {
			chatService = new ChatService();
		} catch (Exception e1) {
		}
		this.vibrationEnabled = this.preferences.getBoolean("vibration", true);
		this.soundEnabled = this.preferences.getBoolean("sound", true);
		this.xmppChat = new MessageTypeFilter(Type.chat);
		this.connection = new ChatConnectionListener(this);
		// Indeterminate and cancelable, so the user can dismiss it with back.
		this.progressDialog = ProgressDialog.show(this, "",
				getString(R.string.please_wait), true, true);
		this.commentBox = (EditText) findViewById(R.id.commentet);
		this.commentBoxLayout = (LinearLayout) findViewById(R.id.commentetbox);
		// The input box stays hidden until onFriendSelected shows it for a chosen friend.
		this.commentBoxLayout.setVisibility(View.GONE);
		this.commentBox.setOnEditorActionListener(new ChatSendListener(this));
		this.noContactsView = (TextView) findViewById(R.id.nocontacts);
		this.backgroundView = (ImageView) findViewById(R.id.background);
		// Created but not started, so onFriendSelected can always cancel loadTask before replacing
		// it.
		this.loadTask = new LoadChatTask(this, (byte) 0);
		this.onlineFriendsList = (PullToRefreshListView) findViewById(R.id.listviewfriendsonline);
		this.onlineFriends = new ArrayList<Friend>();
		this.onlineAdapter = new FriendsAdapter(
				this, this.onlineFriends, 0);
		this.onlineFriendsList.setAdapter(this.onlineAdapter);
		this.onlinePeopleBox = (LinearLayout) findViewById(R.id.onlinepeople);

		messageList.setSmoothScrollbarEnabled(true);
		messageList.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, false, true));

		this.onlineFriendsList.setOnScrollListener(new PauseOnScrollListener(
				this.imageLoader, true, true));
		this.onlineFriendsList
				.setOnItemClickListener(new OnlineFriendClickListener(this));
		this.onlineFriendsList.setOnRefreshListener(new OnlineRefreshListener(this));
		this.messageList.setOnItemClickListener(new FriendClickListener(this));
		this.searchBox = (EditText) findViewById(R.id.textSearch);
		this.searchBox.addTextChangedListener(new SearchTextWatcher(this));

		// The friend load gets true as its single argument and uses the thread pool from API 11,
		// as the chat load does.
		LoadFriendsTask x = new LoadFriendsTask(this, (byte) 0);
		if (Build.VERSION.SDK_INT >= 11) {
			x.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
		} else {
			x.execute(new Boolean[] {true});
		}

		this.smileyButton.setOnClickListener(new SmileyToggleListener(this));
		// Each smiley pairs the text code a user types with a drawable URI for the image loader;
		// the list order is the grid order.
		this.smileys.add(new Smiley(":)", "drawable://2130837829"));
		this.smileys.add(new Smiley(":(", "drawable://2130837640"));
		this.smileys.add(new Smiley(":P", "drawable://2130837619"));
		this.smileys.add(new Smiley(":D", "drawable://2130837540"));
		this.smileys.add(new Smiley(":O", "drawable://2130837520"));
		this.smileys.add(new Smiley(";)", "drawable://2130837875"));
		this.smileys.add(new Smiley("8)", "drawable://2130837841"));
		this.smileys.add(new Smiley(":|", "drawable://2130837780"));
		this.smileys.add(new Smiley(">:|", "drawable://2130837531"));
		this.smileys.add(new Smiley(":\\", "drawable://2130837728"));
		this.smileys.add(new Smiley(":'(", "drawable://2130837617"));
		this.smileys.add(new Smiley("3:)", "drawable://2130837628"));
		this.smileys.add(new Smiley("U_U", "drawable://2130837781"));
		this.smileys.add(new Smiley(":*", "drawable://2130837738"));
		this.smileys.add(new Smiley("<3", "drawable://2130837730"));
		this.smileyGrid.setAdapter(new SmileyAdapter(Chat.this, smileys));
		this.smileyGrid.setOnItemClickListener(new SmileyClickListener(this));
		// The friends menu is opened at start, since no conversation is shown until a friend is
		// picked.
		if (!(this).slidingMenu.isMenuShowing()) {
			(this).slidingMenu.showMenu(true);
		}
		new BackgroundApplier();
		// The background is applied to the main view here and to the side view below, both from
		// the same preferences.
		BackgroundApplier.applyBackground(this.imageLoader, this.backgroundView,
				this.preferences);

		// Background setting 5, which is also the default, uses the plain grey colour in place of
		// the image that BackgroundApplier set.
		if (preferences.getInt("background", 5) == 5) {
			// Background setting 5, also the default, replaces the image just applied with the
			// plain grey colour; the side background is left as applied.
			backgroundView.setImageResource(R.color.greychiaro);
		}

		new BackgroundApplier();
		BackgroundApplier.applyBackground(this.imageLoader, (ImageView) findViewById(R.id.backgroundlateral),
				preferences);

		// Unless fontStyle is 1, the search box gets a white icon and white text, matching the
		// white title and menu used elsewhere.
		if (fontStyle != 1) {
			Drawable dx = this.getResources().getDrawable(R.drawable.ic_action_search_white);
			searchBox.setCompoundDrawablesWithIntrinsicBounds(dx,null,null,null);
			int whiteColor = this.getResources().getColor(R.color.white);
			searchBox.setTextColor(whiteColor);
		}

	}

}
