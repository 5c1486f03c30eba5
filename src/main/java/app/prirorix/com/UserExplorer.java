/*
 * Shows a person's or group's screen: a header with the profile picture, a pull-to-refresh list of
 * posts and a tabbed ViewPager. onCreate reads the extras: userProfile.name holds the userID,
 * email holds the userName, role holds the category, and owned is also read. It then builds the
 * header and NewsListAdapter and starts asynchronous Graph requests, whose callbacks hand results back
 * through addPosts and replacePosts. posts and altPosts are the two lists the adapter can show,
 * and each new list is also passed to UILApplication with setItems. Scrolling to the end asks for
 * the next page using the until value in nextPageUrl, and the options menu adds or removes this
 * profile in the current user's favourites list.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.viewpagerindicator.TabPageIndicator;

import app.prirorix.com.model.Post;
import app.prirorix.com.model.Profile;
import app.prirorix.com.recycler.ViewRecycler;
import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserExplorer extends ActionBarActivityFragment implements
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    DisplayImageOptions displayOptions;
    ListView listView;
    Session.StatusCallback sessionCallback;
    Dialog waitDialog;
    NewsListAdapter feedAdapter;
    List<Post> posts;
    List<Post> altPosts;
    Handler handler;
    /**
     * Paging link read by onScroll. While it is null no next page is requested, and onScroll sets
     * it back to null as soon as it has issued a request.
     */
    String nextPageUrl = null;
    Boolean isRefreshing = false;
    SwipeRefreshLayout swipeRefresh;
    Profile userProfile;
    Profile selectedProfile;
    /**
     * True while a page load is pending. onCreate starts it true and onScroll sets it before each
     * request. While it is true, onScroll issues no request and counts one item fewer in the list.
     */
    boolean loadingNext;
    FacebookGraph facebookGraph;
    TextView bioCategoryText;
    boolean hasCategory;
    int screenWidth;
	int screenHeight;
    RelativeLayout headerView;
    ImageView profilePic;
    FrameLayout fragmentsContainer;
    Boolean owned = false;
    protected android.support.v4.app.ListFragment bioFragment = null;
    ViewPager viewPager;
    ImageView wallImage;
	private String postedText;
    private Menu optionsMenu;
    private boolean favorited;
    private SQLiteDatabase database;
    private ImageView backgroundView;
    private boolean storiesBackground;
    private int scrollPosition = 0;
    final static String timelineTitles[] = {"About", "Posts", "Posts To", "Photos" };
    final static String groupTitles[] = {"About", "Feed", "Files", "Photos" };
	boolean showingWall;

    /**
     * Turns the given dialog into a centred, wrap-content wait indicator with no dimming behind it
     * and shows it at once. FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows
     * behind it.
     */
    public static void showWaitDialog(Dialog loadingDialog) {
        loadingDialog.setContentView(R.layout.dialog_wait);
        loadingDialog.setCancelable(true);
        WindowManager.LayoutParams lp = loadingDialog.getWindow()
                .getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.show();
    }

    // Detaches background drawables and removes child views recursively to release memory.
    private void clearViews(View view) {
        // Drawable callbacks are cleared first, and any exception is swallowed so one view cannot
        // stop the walk.
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
        } catch (Exception e) {}
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews runs; removing them first would make
            // getChildCount zero and skip their drawables.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearViews(((ViewGroup) view).getChildAt(i));
            }
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (Exception e) {}
        }
    }

    /**
     * Appends a page to posts in place and passes the whole list to the application object again.
     * It never touches altPosts or notifies the adapter.
     */
    static void addPosts(UserExplorer explorer, List<Post> list) {
        explorer.posts.addAll(list);
        ((UILApplication) explorer.getApplication()).setItems(explorer.posts);
    }

    static void onSessionStateChange(Session session, SessionState state) {
        if (session == Session.getActiveSession() && !state.isOpened()) {
            state.isClosed();
        }
    }

    // Replaces the list shown for the current page (page 2 keeps its own list).
    static void replacePosts(UserExplorer explorer, List<Post> list) {
        try {
            if (explorer.viewPager.getCurrentItem() != 2) {
                // The incoming list is copied, so later changes to the caller's list do not reach
                // posts.
                explorer.posts = new ArrayList<Post>(list);
                ((UILApplication) explorer.getApplication()).setItems(explorer.posts);
                explorer.feedAdapter.setItems(explorer.posts);
                explorer.feedAdapter.notifyDataSetChanged();
                explorer.feedAdapter.notifyDataSetInvalidated();
            } else {
                explorer.altPosts = new ArrayList<Post>(list);
                ((UILApplication) explorer.getApplication()).setItems(explorer.altPosts);
                explorer.feedAdapter.setItems(explorer.altPosts);
                explorer.feedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception is only printed, and the list shown before stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
    	ListsDatabaseHelper.initializeInstance2(new ListsDatabaseHelper(this),this);
        // The action bar calls run only from API 14 on; older versions get no up arrow here.
        if(Build.VERSION.SDK_INT>=14){
		 ExplorerHolder explorer = new ExplorerHolder(this);
		 explorer.explorer.getActionBar().setDisplayHomeAsUpEnabled(true);
		 updateActionBar();}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.blank)
                .showImageForEmptyUri(R.drawable.blank)
                .displayer(new RoundedBitmapDisplayer(90))
                .showImageOnFail(R.drawable.ov_photo_error_48).build();
        Bundle explorer_bundle = getIntent().getExtras();
        userProfile = new Profile();
        selectedProfile = new Profile();
        // Without extras, name becomes "no", email "", role "user" and avatar null; a "no" name
        // ends the activity below.
        userProfile.name = explorer_bundle != null ? explorer_bundle
                .getString("userID") : "no";
        userProfile.email = explorer_bundle != null ? explorer_bundle
                .getString("userName") : "";
        userProfile.role = explorer_bundle != null ? explorer_bundle
                .getString("category") : "user";
        userProfile.avatar = explorer_bundle != null ? explorer_bundle
                .getString("picture") : null;
        favorited = false;
        try{
        owned = explorer_bundle != null ? explorer_bundle
                .getBoolean("owned") : false;
        }catch(Exception er) {
            owned = false;
        };
        sessionCallback = new UserExplorerSessionCallback(this);
        posts = null;
        altPosts = null;
        feedAdapter = null;
        setContentView(R.layout.usermain);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent so that it can be attached later with
        // addHeaderView.
        headerView = (RelativeLayout) inflater.inflate(
                R.layout.news_top_listitem, null, false);
        profilePic = (ImageView) headerView.findViewById(R.id.user_pic);
        if (userProfile.name == null || userProfile.name.equals("no")) {
            finish();
            return;
        }
        handler = new Handler();
		postedText = getString(R.string.posted);        
        waitDialog = new Dialog(this, R.style.PauseDialog);
        // Starting true keeps onScroll from requesting a page before the first one arrives.
        loadingNext = true;
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.barra1, R.color.barra2, R.color.barra3,
                R.color.barra4);
        swipeRefresh.setEnabled(true);
        swipeRefresh.post(new UserExplorerRefreshThree(this));
        listView = (ListView) findViewById(R.id.listView1);
		storiesBackground = preferences.getBoolean("storiesbackground", false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;        
        fragmentsContainer = (FrameLayout) findViewById(R.id.fragments_container);
        listView.setOnItemClickListener(new UserExplorerItemClickListener(this));
        listView.setFastScrollEnabled(true);
        listView.setRecyclerListener(new ViewRecycler());                      
        posts = new ArrayList<Post>();
        altPosts = new ArrayList<Post>();                
        // A fontStyle of 0 picks news_listitem; any other value picks the black item layout.
        if(fontStyle==0)feedAdapter = new NewsListAdapter(this,R.layout.news_listitem,posts,screenHeight,screenWidth);
        else feedAdapter = new NewsListAdapter(this,R.layout.news_listitem_black,posts,screenHeight,screenWidth);
        posts.clear();
        // The picture comes from the public Graph picture URL at 150 by 150 pixels and is rounded
        // by the displayer set in displayOptions.
        imageLoader.displayImage(
                "http://graph.facebook.com/" + userProfile.name
                        + "/picture?width=150&height=150", profilePic,
                displayOptions);
        // addHeaderView runs before setAdapter because, before Android 4.4, ListView throws when a
        // header is added after the adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(feedAdapter);
        if (Build.VERSION.SDK_INT >= 21) {
            profilePic.setTransitionName("profilepic");
            listView.setTransitionName("allprofile");
        }
        // Long clicks on posts are enabled only on the user's own profile, reached either as "me"
        // or by Utility.currentUserId.
        if (userProfile.name.equals("me")
                || userProfile.name.equals(Utility.currentUserId)) {
            listView.setOnItemLongClickListener(new UserExplorerItemLongClickListener(this));}
        // PauseOnScrollListener passes scroll events on to this activity, which is how onScroll
        // runs. Both pause flags are false, so images keep loading while the list scrolls or
        // flings.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                false, false, this));
        if (Utility.imageCache == null) {
            Utility.imageCache = new BitmapCache();
        }
        backgroundView = (ImageView)findViewById(R.id.background);
        facebookGraph = new FacebookGraph();
        BackgroundApplier bl = new BackgroundApplier();
        bl.applyBackground(imageLoader,backgroundView,preferences);
        try {
            // People and pages load their /posts edge through a v2.5 request; the group branch
            // below reads /feed instead.
            if (!userProfile.role.equals("group")) {
            	try{
            		Bundle packs2 = new Bundle();
                    String fields = "likes{id},created_time,type,status_type,description,caption,name,link,message,picture,message_tags,from,story,story_tags,object_id,place,to,with_tags,source";
                    fields += ",attachments.limit(20),comments{attachment,can_comment,can_remove,comment_count,created_time,from,id,like_count,message,message_tags,parent,user_likes,comments,likes}";
                    packs2.putString("fields", fields);
                        // The locale is built as language_country, for example "en_US".
                        packs2.putString("locale", Locale.getDefault()
                                .getLanguage() + "_"
                                + Locale.getDefault().getCountry());
                    Request rekki = new Request(Session.getActiveSession(), "/v2.5/" + userProfile.name + "/posts", packs2, HttpMethod.GET,
                           new FeedLoadCallback(this));
                    rekki.setParameters(packs2);
                    rekki.setVersion("v2.5");
                    rekki.executeAsync();	            		
	            	}catch(Exception e){}                   
            	// A second request loads the profile object itself from the bare id path.
            	Request profileRequest = Request.newGraphPathRequest(
                        Session.getActiveSession(), userProfile.name,
                        new ProfileLoadCallback(this));
                profileRequest.executeAsync();
            } else {
				// Groups load their /feed edge with FacebookGraph.fetchConnection on the v2.1
				// path, passing false to FeedCallback, where the refresh in a_ passes true.
				try{
				 { FacebookGraph.fetchConnection("v2.1/",userProfile.name,"id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares,message_tags,story_tags",new FeedCallback(this,false),"/feed","35");}
            	}catch(Exception e){}
                ((ImageView)headerView.findViewById(R.id.user_wall)).setVisibility(View.GONE);
                // A group shows no picture or wall image, and its title comes from
                // userProfile.email, which holds the userName extra.
                profilePic.setVisibility(View.GONE);
				if(Build.VERSION.SDK_INT>=14){
				getActionBar().setTitle(userProfile.email);
				updateActionBar();
				} else setTitle(userProfile.email);
                bioCategoryText = (TextView) headerView.findViewById(R.id.textViewbiocat);
                getSharedPreferences("UserManagerSettings", Context.MODE_PRIVATE);
                ImageButton linkfb=(ImageButton)headerView.findViewById(R.id.button_linkfb);
                linkfb.setVisibility(View.VISIBLE);
                linkfb.setOnClickListener(new OpenGroupListener(this));
			}
            // Both pager adapters are built, but only one is attached: TimelineSectionPagerAdapter
            // for users and GroupSectionPagerAdapter for groups.
            TimelineSectionPagerAdapter albumsPagerAdapter = new TimelineSectionPagerAdapter(this, getSupportFragmentManager());
            GroupSectionPagerAdapter groupPagerAdapter = new GroupSectionPagerAdapter(this, getSupportFragmentManager());
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            if(!userProfile.role.equals("group"))viewPager.setAdapter(albumsPagerAdapter);
            else viewPager.setAdapter(groupPagerAdapter);
            TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(viewPager);       
            indicator.setVisibility(View.VISIBLE);
            if(fontStyle!=1)indicator.notifyDataSetChanged();
            viewPager.setCurrentItem(1);
			indicator.setOnPageChangeListener(new PageChangeListener2(this));
		} catch (Exception er) {
        }
        // When the userName extra is missing or shorter than two characters, the name is fetched
        // with a plain GET on the id path.
        if (userProfile.email == null || userProfile.email.length() < 2) {
            Request q = new Request(Session.getActiveSession(), "/" + userProfile.name, null, HttpMethod.GET , new UserExplorerGroupNameCallback(this));
            q.executeAsync();
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        favorited = checkFavorite();
        // The dark menu is used when fontStyle is 1 without the stories background, below API 14,
        // or when background is 2, 3 or 4. Otherwise the white menu is used. In the dark branch an
        // item that is not a favourite keeps the icon from the menu file.
        if((fontStyle==1 && !storiesBackground) || Build.VERSION.SDK_INT < 14 || background == 2 || background == 3 || background == 4){
            inflater.inflate(R.menu.user, menu);
            if (favorited)
                menu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_important)); } else {
            inflater.inflate(R.menu.user_white, menu);
            if (favorited)
                menu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_important_white));
            else menu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_not_important_white));  }
        // The menu is kept so that onOptionsItemSelected can swap the star icon later.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Views are cleared and fields set to null before super.onDestroy, so the activity drops
        // its references to the list, adapter and images.
        clearViews(this.findViewById(R.id.RootView));
        backgroundView = null;
        listView = null;
        feedAdapter = null;
        wallImage = null;
        super.onDestroy(); 
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        case R.id.menu_favs:
        	ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();        	
        	// Adding a favourite inserts two rows in one batch, both under listid currentUserId +
        	// "fav": a root row (root 1) that names the list and a member row (root 0) for this
        	// profile. For example, user 42 adding profile 7 writes listid "42fav", with memberuid
        	// "" on the root row and "7" on the member row.
        	if (!favorited) {
        		ops.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri)
                        .withValue("listid", Utility.currentUserId+"fav")
                        .withValue("name", getString(R.string.favorites))
                        .withValue("membername", getString(R.string.favorites))
                        .withValue("memberuid", "")
                        .withValue("root", 1)
                        .withValue("ownerid", Utility.currentUserId)
                        .withValue("icon", "assets://loved.png")
                        .withValue("usercreated", 0)
                        .withYieldAllowed(true)
                        .build());
                ops.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri)
                        .withValue("listid", Utility.currentUserId+"fav")
                        .withValue("name", userProfile.email)
                        .withValue("membername", userProfile.email)
                        .withValue("memberuid", userProfile.name)
                        .withValue("root", 0)
                        .withValue("ownerid", Utility.currentUserId)
                        .withValue("usercreated", 1)
                        .withYieldAllowed(true)
                        .build());
        		try {
					// Exceptions are only printed, and the icon, favorited and the toast below
					// change whether or not the batch succeeded.
					this.getContentResolver().applyBatch("app.fastpro.com.LISTS.contentprovider", ops);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
            	// Here the icon follows the same choice as onCreateOptionsMenu: the dark star with
            	// the dark menu, the white star otherwise.
            	if((fontStyle==1 && !storiesBackground) || Build.VERSION.SDK_INT < 14 || background == 2 || background == 3 || background == 4)optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_important));
            	else optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_important_white));
                favorited = true;
                Toast.makeText(this, getString(R.string.faved), Toast.LENGTH_LONG).show();
            } else{
        		// Removing a favourite deletes only the row whose memberuid is this profile in the
        		// "fav" list, through the DELETELISTMEMBER path; the root row stays.
        		getContentResolver().delete(Uri.parse(listsContentProvider.newsUri+"/DELETELISTMEMBER"), "memberuid=? AND listid=?", new String[] {userProfile.name, Utility.currentUserId+"fav"});
            	if((fontStyle==1 && !storiesBackground) || Build.VERSION.SDK_INT < 14 || background == 2 || background == 3 || background == 4)optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_not_important));
            	else optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_action_not_important_white));            	
                favorited = false;
            	Toast.makeText(this, getString(R.string.unfaved), Toast.LENGTH_LONG).show();	
        }
		}
        return true;
    }

    /**
     * Returns true when listtable has a row with this profile as memberuid in the current user's
     * fav list. Any exception counts as not a favourite, and the database is closed through
     * ListsDatabaseHelper after the query.
     */
    private boolean checkFavorite(){
        Boolean favvedok = false;
        try{
        	// Opened here for each check: onCreateOptionsMenu runs again whenever the menu is
        	// invalidated, and the close below ends each one.
        	database = ListsDatabaseHelper.getInstance().openDatabase();
        	Cursor favedList = database.rawQuery("select 1 from listtable where memberuid=? AND listid=?", new String[] {userProfile.name, Utility.currentUserId+"fav"} );	
        	favvedok = (favedList.getCount() > 0);
        	favedList.close();
        	ListsDatabaseHelper.getInstance().closeDatabase();
    	} catch (Exception e){favvedok = false;}
    return favvedok;
}

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// From API 21 on, a hidden home item is added and the home view inside the custom action
		// bar is wired to UserExplorerMenuClickListener with that item. Any exception here is
		// ignored.
		if(Build.VERSION.SDK_INT>=21){
			try{
				MenuItem item = menu.add(0, android.R.id.home, 0, R.string.fast);
				item.setVisible(false);
				getActionBar().getCustomView().findViewById(android.R.id.home).setOnClickListener(new UserExplorerMenuClickListener(this,item));
			}catch(Exception ie){}
		}
        return super.onPrepareOptionsMenu(menu);
    }

    // Pull-to-refresh: reloads the first page of the feed.
    @Override
	public final void onRefresh() {
        swipeRefresh.post(new UserExplorerRefreshTwo(this));
        try {
            // Groups refresh /feed with "35" and others /posts with "15", both through the v2.1
            // path and with FeedCallback flagged true. The initial user load in onCreate
            // used v2.5 instead.
            if (userProfile.role.equals("group")) {
                FacebookGraph.fetchConnection("v2.1/",userProfile.name,"id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares",new FeedCallback(this,true),"/feed","35");
            } else {
                FacebookGraph.fetchConnection("v2.1/", userProfile.name, "id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares,place,with_tags,attachments", new FeedCallback(this,true),"/posts","15");
            }
        } catch (Exception errore) {}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (nextPageUrl != null) {
            if (loadingNext)
                totalItemCount--;
            // Example: firstVisibleItem 10 plus visibleItemCount 5 equals a total of 15, so
            // loadMore is true. The check totalItemCount > 1 keeps a list holding only the header
            // from triggering it.
            final boolean loadMore =
                    firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1;
			if(viewPager.getCurrentItem()==1){
            if (!loadingNext && loadMore) {
                swipeRefresh.post(new UserExplorerRefreshOne(this));
                try {
                    // The until value is cut out of the link. For "...&until=12345&limit=25", the
                    // text after "until=" is "12345&limit=25", "&" is at index 5, and "12345" is
                    // sent.
                    int nextIndex = nextPageUrl.indexOf("until=");
                    nextIndex = nextIndex + 6;
                    String nextPageId = nextPageUrl.substring(nextIndex);
                    int andIndex = nextPageId.indexOf("&");
                    if (nextPageUrl.indexOf("until=") >= 0) {
                        loadingNext = true;
                        if (andIndex > 0) {
                            nextPageId = nextPageId.substring(0, andIndex);
                        }
                        String graphPath = userProfile.name;
                        FeedCallback callback = new FeedCallback(this,false);
                        Bundle params = new Bundle();
                        params.putString("type", "normal");
                        params.putString("until", nextPageId);
						Utility.facebookLoader.startBundleRequest(
							"v2.1/" + graphPath + "/feed", params, "GET", callback);
                    } else new PostsResultCallback(this, false).onLoaded(null, null);
                // Clearing the link means no further page is requested until nextPageUrl is
                // assigned again.
                nextPageUrl = null; 
                } catch (Exception errore) {}
            }}
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {}    
}
