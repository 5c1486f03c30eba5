/*
 * Array adapter that draws Post rows for a news list and reads its appearance settings from the
 * "ff" preferences once, at construction. The constructor picks one of six row layouts from the
 * font and layout preferences and builds two image options, one plain and one with rounded
 * corners. getView reuses rows through a PostViews holder stored as the view tag, then fills text,
 * counters and images from the Post. Items with status "page" get a square, unclickable profile
 * picture; other items get a rounded, clickable one unless performance mode is on, plus an
 * optional web image with a fallback.
 */
package app.prirorix.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.prirorix.com.holder.PostViews;
import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public final class NewsListAdapter extends ArrayAdapter {

	int thumbWidth;
	int thumbHeight;

	/**
	 * When true, each newly inflated row is painted with backgroundColor; reused rows keep the
	 * color they got when they were inflated.
	 */
	private Boolean storiesBackground;
	Integer backgroundColor;
	/**
	 * When true, non-page rows skip loading the profile picture and set its view INVISIBLE, so the
	 * view keeps its space.
	 */
	private boolean performanceMode;
	private List<Post> newsItems = new ArrayList<Post>();

	/**
	 * 0 selects the white-background layouts; any other value, including the default 1, selects
	 * the black ones.
	 */
	private int fontStyle = 0;
	/**
	 * Row layout chosen once in the constructor and used for every inflate in getView.
	 */
	private int layoutResource = 0;

	/** {@link android.view.LayoutInflater} to be used by the adapter. */
	private LayoutInflater inflater;

	private Context context;

	/**
	 * Shared loader singleton; ImageFallbackListener also uses it to load fallback images.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions displayOptions;
	DisplayImageOptions roundedDisplayOptions;

	
	public NewsListAdapter(Context context, int resource, List<Post> objects, int thumbWidth, int thumbHeight) {

		super(context, resource, objects);

		this.context = context;
		// The caller's list itself is kept, not a copy, so later changes to it appear after
		// notifyDataSetChanged.
		newsItems = objects;
		this.thumbWidth = thumbWidth;
		this.thumbHeight = thumbHeight;

		// Settings are read only here, so a changed preference takes effect only for adapters
		// created later.
		StringPreferences settings =  new StringPreferences(context, context.getSharedPreferences("ff",Context.MODE_PRIVATE));

		//Getting user prefs for the appearance of the stories showed up in the list
		storiesBackground = settings.getBoolean("storiesbackground", false);
		backgroundColor = settings.getInt("bkgcolorstories", -1);

		performanceMode = settings.getBoolean("performance", false);
		//fontStyle = 0 is for white background and 1 for black
		fontStyle = settings.getInt("font", 1);

		// 0 picks the standard row, 1 the image layout and any other value the text layout; e.g.
		// font 1 with layout 2 gives news_listitem_black_textlayout.
		int layoutPref = settings.getInt("layout", 0);

		//if function to find the appropriate layout to be applied

		if(fontStyle == 0){

			if(layoutPref == 0){

				layoutResource = R.layout.news_listitem;

			}else if(layoutPref == 1){

				layoutResource = R.layout.news_listitem_imagelayout;


			}else{

				layoutResource = R.layout.news_listitem_textlayout;

			}

		}else{

			if(layoutPref == 0){

				layoutResource = R.layout.news_listitem_black;

			}else if(layoutPref == 1){

				layoutResource = R.layout.news_listitem_black_imagelayout;


			}else
			{
				layoutResource = R.layout.news_listitem_black_textlayout;

			}

		}

		//cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);

		// Options for square images: cached in memory and on disk, decoded as RGB_565 to use two
		// bytes per pixel instead of four, blank while loading or for an empty URI, and an error
		// icon on failure.
		displayOptions = new DisplayImageOptions.Builder()//
		.cacheInMemory(true)//
		.cacheOnDisk(true)//
		.considerExifParams(true)//
		.bitmapConfig(Bitmap.Config.RGB_565)//
		.showImageOnLoading(R.drawable.blank)//
		.showImageForEmptyUri(R.drawable.blank)//
		.showImageOnFail(R.drawable.ov_photo_error_48)//
		.build();

		// Same settings with a RoundedBitmapDisplayer of corner radius 90 pixels, used for the
		// profile pictures of non-page posts.
		roundedDisplayOptions = new DisplayImageOptions.Builder()//
		.cacheInMemory(true)//
		.cacheOnDisk(true)//
		.considerExifParams(true)//
		.bitmapConfig(Bitmap.Config.RGB_565)//
		.showImageOnLoading(R.drawable.blank)//
		.showImageForEmptyUri(R.drawable.blank)//
		.displayer(new RoundedBitmapDisplayer(90))//		
		.showImageOnFail(R.drawable.ov_photo_error_48)//
		.build();

	}

	/**
	 * A position outside the current list throws IndexOutOfBoundsException.
	 */
	private Post getNewsItem(int itemPosition) {
		return newsItems.get(itemPosition);
	}

	/**
	 * Replaces the items contained in this adapter.
	 */
	public final void setItems(List<Post> alarms) {
		// Keeps the caller's list, as the constructor does: UserExplorer appends later pages to it.
		newsItems = alarms;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Counts the adapter's own list, not ArrayAdapter's internal one, so after setItems the
		// count follows the new list.
		return newsItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Post theRowToBeRendered = getNewsItem(position);
		PostViews holder;

		if (convertView == null)
		{		

			// Inflated with no parent, so the layout params of the row's root element are not
			// applied against the list.
			convertView = inflater.inflate(layoutResource, null);

			if(storiesBackground == true)
			{
				convertView.setBackgroundColor(backgroundColor);
			}

			// The holder is built from the row once and stored as its tag, so reused rows take it
			// from the tag instead of building it again.
			holder = new PostViews(convertView);

			convertView.setTag(holder);

		} else holder = (PostViews)convertView.getTag();

		//Does the standard view

		holder.moreMenu.get().setVisibility(View.GONE);

		// The author line shows the post's link field; UserProfileClickListener passes the same
		// field on as userName.
		holder.author.get().setText(theRowToBeRendered.link);

		try{

			// Titles of two characters or fewer are hidden, and any exception while setting the
			// title also hides it.
			if(theRowToBeRendered.title != null && theRowToBeRendered.title.length() > 2)
			{
				holder.title.get().setText(theRowToBeRendered.title);
				holder.title.get().setVisibility(View.VISIBLE);
			}
			else
			{
				holder.title.get().setVisibility(View.GONE);
			}

		}catch(Exception e){

			holder.title.get().setVisibility(View.GONE);

		}

		// The time line shows description, with date appended when date has at least two
		// characters, e.g. "Shared " and "2h" give "Shared 2h".
		if(theRowToBeRendered.description != null) {

			holder.time.get().setText(theRowToBeRendered.description);

			if(theRowToBeRendered.date.length() > 1)
			{
				holder.time.get().append(theRowToBeRendered.date);
			}

			holder.time.get().setVisibility(View.VISIBLE);

		}else
		{
			holder.time.get().setVisibility(View.GONE);
		}

		// A likes value of null or -1 hides both the like counter and the share counter, so share
		// visibility follows likes, not shares.
		if(theRowToBeRendered.likes != null && theRowToBeRendered.likes != -1)
		{

			holder.likeCount.get().setText(theRowToBeRendered.likes.toString());
			holder.likeCount.get().setVisibility(View.VISIBLE);
			holder.shareCount.get().setVisibility(View.VISIBLE);

		}else
		{
			holder.likeCount.get().setVisibility(View.GONE);
			holder.shareCount.get().setVisibility(View.GONE);
		}

		// Missing counts show as "0". The share text is set even when its view was hidden above.
		if(theRowToBeRendered.comments != null)
		{
			holder.commentCount.get().setText(theRowToBeRendered.comments.toString());
		} else holder.commentCount.get().setText("0");

		if(theRowToBeRendered.shares != null)
		{
			holder.shareCount.get().setText(theRowToBeRendered.shares.toString());
		}else holder.shareCount.get().setText("0");

		// Page rows clear any click listener left from a reused row. In both branches, picture
		// holds the Graph id used in the picture URL.
		if(theRowToBeRendered.status.equals("page"))
		{

			holder.contentTime.get().setVisibility(View.GONE);
			holder.webImage.get().setVisibility(View.GONE);
			holder.profileImage.get().setVisibility(View.VISIBLE);
			holder.profileImage.get().setOnClickListener(null);
			holder.profileImage.get().setClickable(false);

			ImageViewAware imageAware = new ImageViewAware( holder.profileImage.get(), false);
			// Requests a 150 by 150 picture for that id from the Graph picture endpoint, drawn
			// square.
			imageLoader.displayImage("http://graph.facebook.com/" +  theRowToBeRendered.picture + "/picture?width=150&height=150", imageAware, displayOptions); 

		}else
		{
			//checks performance mode
			if(performanceMode==false)
			{

				holder.profileImage.get().setVisibility(View.VISIBLE);

				ImageViewAware imageAware = new ImageViewAware( holder.profileImage.get(), false);
				// The picture is drawn rounded, and tapping it opens the author's profile through
				// UserProfileClickListener.
				imageLoader.displayImage("http://graph.facebook.com/" +  theRowToBeRendered.picture + "/picture?width=150&height=150", imageAware, roundedDisplayOptions);
				//Open user profile when click on profile Picture
				holder.profileImage.get().setOnClickListener(new UserProfileClickListener(this, theRowToBeRendered));

			}else
			{
				// performance mode: the profile picture is not loaded

				holder.profileImage.get().setVisibility(View.INVISIBLE);

			}

			holder.contentTime.get().setVisibility(View.VISIBLE);

			if (theRowToBeRendered.time != null && theRowToBeRendered.time.length()>1)
			{
				holder.contentTime.get().setText(theRowToBeRendered.time);
			}

			// An icon shorter than two characters hides the web image. Otherwise the icon loads
			// with ImageFallbackListener, which falls back to the owner URL on failure, and a tap
			// opens the photo viewer.
			if (theRowToBeRendered.icon != null && theRowToBeRendered.icon.length()>=2)
			{
				holder.webImage.get().setVisibility(View.VISIBLE);

				ImageViewAware imageAware = new ImageViewAware( holder.webImage.get(), false);
				imageLoader.displayImage(theRowToBeRendered.icon, imageAware, displayOptions, new ImageFallbackListener(this, theRowToBeRendered));
				//Open Activity when click on web picture
				holder.webImage.get().setOnClickListener(new PhotoClickListener(this, theRowToBeRendered));

			} else holder.webImage.get().setVisibility(View.GONE);

		}
		
		return convertView;

	}
}
