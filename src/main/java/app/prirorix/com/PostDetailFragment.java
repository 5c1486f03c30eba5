/*
 * Shows a single post as a header row above a list of comments, and lets the reader page in more
 * comments by scrolling. onCreate builds the comment adapter and the image options.
 * onActivityCreated copies the post out of the fragment arguments, fills the header, wires the
 * sibling click listeners and starts a NewsCacheLoadTask on the post's cached JSON. The listeners
 * and tasks share this fragment's fields, mainly progressDialog, adapter and likeLabel. onScroll
 * starts NewsListLoadTask pages, guarded by a loading flag that onCommentsLoaded clears.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.controller.LinkSpan;
import app.prirorix.com.feed.SetTextTask;
import app.prirorix.com.model.Comment;
import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PostDetailFragment extends ListFragment implements OnScrollListener
{

	DisplayImageOptions	imageOptions;
	DisplayImageOptions roundedOptions;
	
	ImageLoader		imageLoader	= ImageLoader.getInstance();

	List<Comment>			comments;	
	/**
	 * Created in onCreate, and again in onActivityCreated when onDetach has cleared it. It is
	 * passed to the load tasks as their target.
	 */
	NewsFeedAdapter			adapter;
	/**
	 * True from the moment onScroll starts a page until onCommentsLoaded resets it. While it is
	 * true, onScroll requests no further page.
	 */
	boolean					loading;
	RelativeLayout headerView;
	
	ViewPager	photoPager;

	private String			postId;

	ImageView				wallImage;
	ImageView				userPic;
	Button likeButton;
	View wallSeparator;
	TextView likeLabel;

	/**
	 * Replaced by every showProgressDialog call. Listeners and tasks read this field afterwards,
	 * so they get the dialog currently shown.
	 */
	Dialog progressDialog;

	/**
	 * Offset of the next comments page. Paging in onScroll is off while it is null, and each
	 * started page advances it by 53.
	 */
	Integer nextOffset;
	/**
	 * Turns a Unix time in seconds into a count plus a unit label plus agoLabel. Strict thresholds
	 * reduce the difference by integer division: over 60 seconds becomes minutes, over 60 minutes
	 * becomes hours, over 24 hours becomes days. Example: 7200 seconds ago gives 120 minutes, then
	 * 2 hours; 2 is not over 24, so the result is "2" plus hoursLabel. 119 seconds gives 1 minute
	 * and the singular label, while exactly 60 seconds stays in seconds. Input that is not a
	 * number leaves the result empty.
	 */
	private static String timeAgo(String toConv)
	{
		String convTime="";
		try{	
		Long created_time =  Long.valueOf(toConv)*1000;			
		Long timediff =  System.currentTimeMillis() - created_time; //millis diff
		timediff = timediff/1000; //seconds diff
		if(timediff>60) {timediff = timediff/60;//minutes diff
		if(timediff>60){ timediff = timediff/60; //hours diff
		if(timediff>24) {timediff = timediff/24; //days diff
		if(timediff==1)
		convTime = new StringBuilder().append(timediff.toString()).append(" ").append(newsCursorReadingFragment.dayLabel).toString();
		else convTime = new StringBuilder().append(timediff.toString()).append(" ").append(newsCursorReadingFragment.daysLabel).toString();}
		else
		{if(timediff==1)convTime =new StringBuilder().append(timediff.toString()).append(" ").append(newsCursorReadingFragment.hourLabel).toString();
		else convTime =new StringBuilder().append(timediff.toString()).append(" ").append(newsCursorReadingFragment.hoursLabel).toString();}}
		
		else {if(timediff==1)convTime =new StringBuilder().append( timediff.toString()).append(" ").append(newsCursorReadingFragment.minuteLabel).toString();
		else convTime =new StringBuilder().append( timediff.toString()).append(" ").append(newsCursorReadingFragment.minutesLabel).toString();}} else
		{convTime = new StringBuilder().append(timediff.toString()).append(" ").append(newsCursorReadingFragment.secondsLabel).toString();}
		// For "de", "pt" and "fr", agoLabel goes before the count; for all other languages it goes
		// after. If languageCode is null, the equals call throws and the inner catch appends
		// agoLabel after the count.
		try{if(!(newsCursorReadingFragment.languageCode.equals("de")||newsCursorReadingFragment.languageCode.equals("pt")||newsCursorReadingFragment.languageCode.equals("fr")))
		{convTime+=(" "+newsCursorReadingFragment.agoLabel);}
		else
		{convTime=(newsCursorReadingFragment.agoLabel+" "+convTime);}}catch(Exception e){convTime+=(" "+newsCursorReadingFragment.agoLabel);}}catch(Exception ee){}
		return convTime;
		}  
	
    /**
     * Builds a fresh progress dialog on each call and stores it in progressDialog, replacing
     * whatever the caller assigned. FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the
     * list behind it. With no dim, the dialog sits as a small indicator in the top-left corner.
     */
    public void showProgressDialog(){
    	
		progressDialog = new Dialog(getActivity(), R.style.PauseDialog);
	 	
    	progressDialog.setContentView(R.layout.dialog_wait_actionbar);
    	progressDialog.setCanceledOnTouchOutside(false);

    	Window window = progressDialog.getWindow();
		window.setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
    	window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);

    	LayoutParams wlp = window.getAttributes();

    	// Assigning flags outright replaces the ones set on the window above with just these two,
    	// keeping FLAG_NOT_TOUCH_MODAL in the new set.
    	wlp.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_NOT_TOUCH_MODAL;
    	wlp.height = LayoutParams.WRAP_CONTENT;
    	wlp.width = LayoutParams.WRAP_CONTENT;
    	wlp.gravity = Gravity.TOP | Gravity.LEFT; 

    	wlp.dimAmount = 0.0f;

    	progressDialog.getWindow().setAttributes(wlp);
    	// The dialog is not shown on an activity that is finishing, so no window is opened for an
    	// activity that is going away.
    	if(!getActivity().isFinishing())
    	progressDialog.show();
   	
    	return;
    }   

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Argument keys do not match the Post fields they fill. "likes" goes into comments and
		// drives the like button, and "comments" goes into shares and drives the show-comments
		// button. "ptime" goes into description for the age label, while "text" into date and
		// "desc" into time form the body. "pic" into icon and "mediasjson" into wallText supply
		// the media, and "texttags" into toName supplies the tag spans.
		Post post = new Post();
		// Bundle.getString with a default needs API 12. On older versions missing keys come back
		// null, so a missing "_id", "likes" or "comments" makes this method throw, and only toName
		// gets an empty fallback.
		if(Build.VERSION.SDK_INT>=12){
			 post.id =getArguments().getString("_id", ""); 
			int z= post.id.indexOf('#');
			// A '#' at index 0 is not cut: "#123" stays as it is, while "abc#123" becomes "123".
			if(z>0) // keep only the part after '#'
			 post.id =post.id.substring(z+1);
		 post.source = getArguments().getString("commentsjson", ""); 
		 post.time = getArguments().getString("desc", ""); 
		 post.status = getArguments().getString("type", "");
		 post.title = getArguments().getString("name", "");
		 post.picture = getArguments().getString("fromid", "");
		 post.link = getArguments().getString("fromname", "");
		 post.comments = Integer.parseInt(getArguments().getString("likes", "0"));
		 post.shares = Integer.parseInt(getArguments().getString("comments", "0"));
		 post.message = getArguments().getString("link", ""); 
		 post.icon = getArguments().getString("pic", ""); 
		 post.owner = getArguments().getString("originalpic", "");
		 post.date =  getArguments().getString("text", "");
		 post.toName = getArguments().getString("texttags", "");
		 post.description = getArguments().getString("ptime", ""); 
		post.wallText= getArguments().getString("mediasjson", "");
		}
		else{
			 post.id =getArguments().getString("_id"); 
				int z= post.id.indexOf('#');
				if(z>0) // keep only the part after '#'
				 post.id =post.id.substring(z+1);
				 
			 post.source = getArguments().getString("commentsjson");
			 post.time = getArguments().getString("desc"); 
			 post.status = getArguments().getString("type");
			 post.title = getArguments().getString("name");
			 post.picture = getArguments().getString("fromid");
			 post.link = getArguments().getString("fromname");
			 post.comments = Integer.parseInt(getArguments().getString("likes"));
			 post.shares = Integer.parseInt(getArguments().getString("comments"));
			 post.message = getArguments().getString("link"); 
			 post.icon = getArguments().getString("pic"); 
			 post.owner = getArguments().getString("originalpic");
			 post.date = getArguments().getString("text");
			 post.toName = getArguments().getString("texttags");
			 if(post.toName==null)
				 post.toName ="";
			 post.description = getArguments().getString("ptime"); 
			post.wallText= getArguments().getString("mediasjson");
		}

		postId = post.id;
		RelativeLayout top_list_item;
		// Inflated without a parent because the ListView adds it later as a header row.
		top_list_item=(RelativeLayout)((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.newsreading_top_listitem_whitefont,null,false);
		TextView date= (TextView) top_list_item.findViewById(R.id.title);
		TextView time= (TextView) top_list_item.findViewById(R.id.content);
		TextView text2=null;
		
		// Both branches set text2, so it is non-null where the no-media branch below changes its
		// colour.
		if (newsCursorReadingFragment.fontStyle3 == 0)
		{
			text2= (TextView) top_list_item.findViewById(R.id.when);
			if(post.description!=null)text2.setText(PostDetailFragment.timeAgo(post.description));
			else text2.setText("");
		}
		else
		{
			date.setTextColor(getResources().getColor(R.color.greyscuro));
			time.setTextColor(getResources().getColor(R.color.greyscuro));
			date.setShadowLayer(0, 0, 0, 0);
			time.setShadowLayer(0, 0, 0, 0);
			text2= (TextView) top_list_item.findViewById(R.id.when);
			if(post.description!=null)text2.setText(PostDetailFragment.timeAgo(post.description));
			else text2.setText("");
		}
		headerView = top_list_item;
		wallImage = (ImageView) top_list_item.findViewById(R.id.user_wall);
		wallSeparator = top_list_item.findViewById(R.id.user_wall_separator);
		userPic =  (ImageView) top_list_item.findViewById(R.id.user_pic);
		likeButton=(Button)top_list_item.findViewById(R.id.button_like);
		photoPager = (ViewPager) top_list_item.findViewById(R.id.containerphotos);
	
		photoPager.setVisibility(View.GONE);
	
		likeLabel=(TextView)top_list_item.findViewById(R.id.button_ilike);
		TextView linkButton=(TextView)top_list_item.findViewById(R.id.button_link);
		Button reloadButton =(Button)top_list_item.findViewById(R.id.button_showcomments);
		
		// The button text depends on the count. 0 shows the label alone, 1 uses the singular
		// string, and any other count adds a plus sign: 5 gives the show text, "5+", then
		// commentsLabel.
		if(post.shares!=null)
		{
			if(post.shares==0)
			reloadButton.setText(getActivity().getString(R.string.show)+" "+newsCursorReadingFragment.commentsLabel);
			else if(post.shares==1)
			reloadButton.setText(getActivity().getString(R.string.show)+" "+post.shares.toString()+" "+getActivity().getString(R.string.onecomment));
			else
			reloadButton.setText(getActivity().getString(R.string.show)+" "+post.shares.toString()+"+ "+newsCursorReadingFragment.commentsLabel);			
		}
		else reloadButton.setText(getActivity().getString(R.string.refresh_button)+" "+newsCursorReadingFragment.commentsLabel);	
		// Any non-zero like count is shown with a plus, e.g. 12 gives "12+" and likesLabel.
		if(post.comments!=null)
		{
			if(post.comments==0)
			likeButton.setText("0 "+newsCursorReadingFragment.likesLabel);
			else
			likeButton.setText(post.comments.toString()+"+ "+newsCursorReadingFragment.likesLabel);
		}
		else likeButton.setText("");
			
		likeButton.setOnClickListener(new LikeClickListener(this, post));
		// SetTextTask gets the like and unlike texts together with likeLabel, the same values
		// LikeCountClickListener later passes to PublishTask.
		SetTextTask TASK =new SetTextTask();
		if(Build.VERSION.SDK_INT>=11) TASK.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,post.id,likeLabel, newsCursorReadingFragment.likeText,newsCursorReadingFragment.unlikeText);
		else TASK.execute(post.id, likeLabel, newsCursorReadingFragment.likeText,newsCursorReadingFragment.unlikeText);
		likeLabel.setOnClickListener(new LikeCountClickListener(this, post));
			reloadButton.setOnClickListener(new CommentsClickListener2(this, post));
		// The link button stays only for links longer than two characters and types other than
		// "361"; this check reads the raw "link" argument rather than post.message.
		if(getArguments().getString("link").length()>2&&!getArguments().getString("type").equals("361"))	
		{
			linkButton.setOnClickListener(new LinkClickListener2(this));
		}
		else
		{
			linkButton.setVisibility(View.GONE);
		}

		// post.picture holds the "fromid" argument, used as the user id in the Graph API picture
		// URL for a 150 by 150 image drawn with roundedOptions.
		imageLoader.displayImage("http://graph.facebook.com/" + post.picture + "/picture?width=150&height=150", userPic, roundedOptions);
		userPic.setOnClickListener(new UserPicClickListener2(this));
		if(post.title!=null)
		{
		if(post.title.length()>2)
		date.setText(post.title);
		else
		date.setVisibility(View.GONE);
		}
		else
		date.setVisibility(View.GONE);
		time.setText("");
		try
		{
			if(post.date!=null)
			if(post.date.length()>2)
			{
			// "texttags" is a JSON object whose values are arrays, and only the first entry of
			// each is read. Its offset and length mark the characters covered by a
			// UserSpanClickListener2 span, e.g. offset 4 and length 5 cover characters 4 to 8. A
			// parse error or an out-of-range span stops the loop, but the spans already added are
			// still shown.
			if(post.toName.length()>1)
			{
				
				SpannableString styledMessage = new SpannableString(post.date);
				
				try
				{
					JSONObject jo=new JSONObject(post.toName);
					Iterator<?> keysToCopyIterator = jo.keys();
					while(keysToCopyIterator.hasNext())
					{
					String key = (String) keysToCopyIterator.next();
					JSONArray jar=(JSONArray) jo.getJSONArray(key);	
					int offsett = jar.getJSONObject(0).optInt("offset");
					JSONObject tagObj = jar.getJSONObject(0);
					
					LinkSpan userClick = new UserSpanClickListener2(this);
					userClick.setUrlAndLabel( tagObj.optString("id",""), tagObj.optString("name", ""));
					
					styledMessage.setSpan(userClick, offsett, offsett+tagObj.optInt("length"), 0);	
					}
				}
				catch(Exception o2)
				{o2.printStackTrace();}
				time.setText(styledMessage, TextView.BufferType.SPANNABLE);
			}
			else
			time.setText(post.date);
			}
		}
		catch(Exception e)
		{}
		// The "desc" text is appended straight after the message, with no separator.
		if(post.time!=null)
			if(post.time.length()>2)
			time.append(post.time);
		
		// Linkify runs after the tag spans are set and turns web addresses, emails, phone numbers
		// and map addresses in the title and body into links.
		Linkify.addLinks(time, Linkify.ALL);
		Linkify.addLinks(date, Linkify.ALL);

		if(post.icon!=null)
		if(post.icon.length()>2)
		{
		JSONArray photoArray = null;
		int numItems = 0;
		// If "mediasjson" does not parse, numItems stays 0 and the single-image path below is
		// used.
		try
		{
			photoArray = new JSONArray(post.wallText);
			numItems = photoArray.length();
		}
		catch(Exception e){}

		// More than one photo goes to the pager. The wall image is made INVISIBLE rather than
		// GONE, so it keeps its space in the header layout.
		if(photoArray!=null && numItems > 1)
		{
			photoPager.setVisibility(View.VISIBLE);
			PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this, (byte) 0);
			pagerAdapter.setPhotos(photoArray);
			photoPager.setPageMargin(newsCursorReadingFragment.topOffset);
			photoPager.setOnTouchListener(new ParentTouchListener(this));
			photoPager.setAdapter(pagerAdapter);
			wallImage.setVisibility(View.INVISIBLE);
		}
		else
		{
		photoPager.setVisibility(View.GONE);
		ImageViewAware imageViewAware = new ImageViewAware(wallImage, false);
		imageLoader.displayImage(post.icon, imageViewAware, imageOptions, new ImageLoadFailListener(this, post));
		}
		// Video and swf posts with a link show the play overlay and open VideoClickListener2. A
		// video post without a link gets no click listener on the image.
		if(post.status.equals("video")||post.status.equals("swf"))
		{
		if(getArguments().getString("link")!=null)
		if(getArguments().getString("link").length()>1)
		{
		top_list_item.findViewById(R.id.videopic).setVisibility(View.VISIBLE);
		wallImage.setOnClickListener(new VideoClickListener2(this));
		}
		}
		else
		{
			wallImage.setOnClickListener(new PhotoClickListener2(this, post));
		}
		}
		else
		{
		// Without an image the separator takes its place. The age line loses its shadow in every
		// font style, but turns grey only when fontStyle3 is not 0.
		wallImage.setVisibility(View.GONE);
		wallSeparator.setVisibility(View.VISIBLE);
		photoPager.setVisibility(View.GONE);
		if(newsCursorReadingFragment.fontStyle3!=0)
		text2.setTextColor(getResources().getColor(R.color.greyscuro));
		text2.setShadowLayer(0, 0, 0, 0);
		}
		
		// The header must be added before setAdapter, because ListView before API 19 refuses
		// addHeaderView once an adapter is set.
		getListView().addHeaderView(top_list_item);

		comments = new ArrayList<Comment>();
		// With setRetainInstance(true), onCreate is not repeated when the activity is recreated,
		// but onDetach has nulled adapter, so it is rebuilt here.
		if(adapter==null)
			adapter = new NewsFeedAdapter(getActivity(), new ArrayList<>(), progressDialog, false);
		
		getListView().setAdapter(adapter);
		
		getListView().setFastScrollEnabled(true);
		getListView().setSmoothScrollbarEnabled(false);
		getListView().setOnScrollListener(this);
		
		if(adapter!=null)
		adapter.notifyDataSetChanged();
		
		// This uses plain execute, unlike the listeners, so on API 11 and up this task waits
		// behind any other AsyncTask started with execute.
		if(post.source!=null)
			new NewsCacheLoadTask(this, (byte) 0).execute(post.id, post.source, adapter);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// At this point progressDialog has not been created, so the adapter receives null for the
		// dialog.
		adapter = new NewsFeedAdapter(getActivity(), new ArrayList<>(), progressDialog, false);
		
		// RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of each decoded bitmap.
		// resetViewBeforeLoading clears the previous picture from a reused view while the new one
		// loads.
		imageOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.showImageOnLoading(R.drawable.blank)
		.showImageForEmptyUri(R.drawable.blank)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); 
		
		roundedOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
	    .cacheOnDisk(true)
	    .considerExifParams(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .showImageOnLoading(R.drawable.blank)
	    .showImageForEmptyUri(R.drawable.blank)
	    .displayer(new RoundedBitmapDisplayer(90))
		.showImageOnFail(R.drawable.ov_photo_error_48).build(); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Retaining the instance keeps the adapter and image options built in onCreate across
		// configuration changes.
		setRetainInstance(true);		
		View rootView = inflater.inflate(R.layout.newsreading_one, container, false);
		if(newsCursorReadingFragment.storiesBackground)
			rootView.setBackgroundColor(newsCursorReadingFragment.storiesBackgroundColor);
		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{

	}
	
	@Override
	public void onDetach(){
		super.onDetach();
		// Dropping these references keeps the retained fragment from holding the views and dialog
		// of the activity it is leaving; onActivityCreated sets them again.
		progressDialog = null;
		userPic = null;
		wallImage=null;
		adapter = null;
		headerView = null;
		photoPager = null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// Paging needs a known nextOffset and at least 50 rows, with the header row counted.
		if(nextOffset!=null)
		if(totalItemCount>=50)
		{
			if(loading)
			{
				totalItemCount -= 1;
			}
		
			boolean shouldLoadNextPage;
			if(totalItemCount>0)
			{
				// True only when the last visible row is the last row. Example: 60 rows, 10
				// visible and first visible 50 give 60 - 10 = 50, so a page is requested.
				shouldLoadNextPage = (totalItemCount-visibleItemCount==firstVisibleItem);
			}
			else
			{
				shouldLoadNextPage = false;
			}
			if(!loading) 
			{
				if(shouldLoadNextPage)
				{
				try
				{
					loading = true;
			    	progressDialog = new Dialog(getActivity(), R.style.PauseDialog);
					showProgressDialog();
					NewsListLoadTask loadTask =new NewsListLoadTask(this, (byte) 0);
					// The request uses the offset before it moves on: with nextOffset 0 it asks
					// for "0" and leaves 53 for the next page.
					loadTask.execute(postId, nextOffset.toString(), adapter);
					nextOffset+=53;
				}
				catch(Exception ee)
				{ee.printStackTrace();}
				}
			}
		}
	}


	/**
	 * Called by NewsListLoadTask when a page brought more than one comment: paging may go on.
	 */
	static void onCommentsLoaded(PostDetailFragment fragment) {
		// Clearing the flag lets the next scroll to the list end start another page.
		fragment.loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}
}
