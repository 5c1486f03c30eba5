/*
 * Binds rows of a news cursor to post views. newView inflates the layout passed in and tags it
 * with a PostViews holder; bindView fills those views from columns such as pic, originalpic, name,
 * text, fromname, fromid, shares, likes, comments, desc and ptime. Images load through the shared
 * ImageLoader, and OriginalImageFallbackListener retries with originalpic when a load fails. The
 * picture, profile image and menu get PhotoClickListener3, UserClickListener and
 * CommentClickListener. Background color and the relative age text come from preferences and
 * localized labels read in the constructor.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prirorix.com.holder.PostViews;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.Locale;

public final class NewsCursorAdapter extends CursorAdapter {
	private Boolean	showStoriesBackground;
	Integer			storiesBackgroundColor;
	Context			context;
	Integer			offsetPx;
	Integer			imagePadding;

	private int		layoutResId;

	ImageLoader		imageLoader	= ImageLoader.getInstance();

	final String	graphBaseUrl	= "http://graph.facebook.com/";
	final String	pictureSuffix	= "/picture?width=150&height=150";

	boolean			showComments	= false;

	private LayoutInflater	inflater;
	SharedPreferences	prefs;

	DisplayImageOptions	squareImageOptions;
	DisplayImageOptions	roundedImageOptions;

	public NewsCursorAdapter(Context context, int caller, boolean nomenu) {
		// The adapter starts with no cursor. Flag 2 is
		// CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so a content observer is registered on
		// each cursor supplied later.
		super(context, null, 2);
		// nomenu decides the row menu: true wires it to CommentClickListener, false hides it.
		showComments = nomenu;
		inflater = LayoutInflater.from(context);
		prefs = new StringPreferences(context, context.getSharedPreferences("ff", 0));
		showStoriesBackground = prefs.getBoolean("storiesbackground", false);
		storiesBackgroundColor = prefs.getInt("bkgcolorstories", Color.WHITE);

		this.context = context;
		// Negative 100dp offset in pixels
		offsetPx = -1 * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
		imagePadding = context.getResources().getDimensionPixelSize(R.dimen.padding_image);

		// caller is the layout resource inflated for every row.
		layoutResId = caller;
		secondsLabel = context.getString(R.string.seconds);
		minuteLabel = context.getString(R.string.minute);
		minutesLabel = context.getString(R.string.minutes);
		hourLabel = context.getString(R.string.hour);
		hoursLabel = context.getString(R.string.hours);
		dayLabel = context.getString(R.string.day);
		daysLabel = context.getString(R.string.days);
		agoLabel = context.getString(R.string.ago);
		language = Locale.getDefault().getLanguage();

		// The ago-label order is fixed at construction and does not change until a new adapter is
		// created.
		agoBeforeTime = (language.equals("de") || language.equals("pt") || language.equals("fr") || language.equals("cs"));

		language = Locale.getDefault().getLanguage();

		// Square options show a blank image while loading or for an empty URI and an error icon on
		// failure, and both option sets cache in memory and on disk. The rounded set, used for
		// profile pictures, uses a corner radius of 90.
		squareImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.blank).showImageForEmptyUri(R.drawable.blank)
				.showImageOnFail(R.drawable.ov_photo_error_48).build();

		roundedImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.blank).showImageForEmptyUri(R.drawable.blank)
				.displayer(new RoundedBitmapDisplayer(90)).showImageOnFail(R.drawable.ov_photo_error_48).build();

	}

	// Formats a Unix timestamp in seconds as a relative "N units ago" text
	private String formatTime(String time) {
		StringBuilder sb = new StringBuilder();
		String returnTime = "";

		try {
			// time holds Unix seconds as text. Example: 90,000 s ago becomes 1,500 minutes, then
			// 25 hours, which is over 24, so 25/24 gives "1 day". Any future time falls into the
			// seconds branch as its absolute value, so 120 s ahead reads "120 seconds". A null or
			// non-numeric value throws and returns the empty string.
			Long stamp = Long.valueOf(time) * 1000;
			Long current = System.currentTimeMillis();
			Long diff = current - stamp;
			diff = diff / 1000;

			if (diff > 60) {
				diff = diff / 60;
				if (diff > 60) {
					diff = diff / 60;
					if (diff > 24) {
						diff = diff / 24;
						String t = diff.toString();
						sb.append(t);
						sb.append(' ');
						if (diff == 1)
							sb.append(dayLabel);
						else
							sb.append(daysLabel);
					} else {
						String t = diff.toString();
						sb.append(t);
						sb.append(' ');
						if (diff == 1)
							sb.append(hourLabel);
						else
							sb.append(hoursLabel);
					}
				} else {
					String t = diff.toString();
					sb.append(t);
					sb.append(' ');
					if (diff == 1)
						sb.append(minuteLabel);
					else
						sb.append(minutesLabel);
				}
			} else {
				if (diff < 0)
					diff = diff * -1;
				String t = diff.toString();
				sb.append(t);
				sb.append(' ');
				sb.append(secondsLabel);
			}
			try {
				if (agoBeforeTime) {
					StringBuilder sb1 = new StringBuilder(agoLabel);
					sb1.append(' ');
					sb.insert(0, sb1.toString());
				} else {
					sb.append(' ');
					sb.append(agoLabel);
				}
			} catch (Exception e) {
				sb.append(' ');
				sb.append(agoLabel);
			}
			returnTime = sb.toString();
		} catch (Exception e3) {
			return returnTime;
		}
		return returnTime;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v;
		v = inflater.inflate(layoutResId, parent, false);

		if (showStoriesBackground) {
			v.setBackgroundColor(storiesBackgroundColor);
		}

		PostViews pv = new PostViews(v);
		v.setTag(pv);
		return v;
	}

	@Override
	public final void bindView(View v, Context context, Cursor cursor) {

		PostViews pv = null;

		// A null view is built the same way as in newView, but is inflated without a parent.
		if (v == null) {
			v = inflater.inflate(layoutResId, null);
			if (showStoriesBackground) {
				v.setBackgroundColor(storiesBackgroundColor);
			}
			pv = new PostViews(v);
			v.setTag(pv);
		} else {
			pv = (PostViews) v.getTag();
		}

		// When pic is null the image view is hidden.
		if (!cursor.isNull(cursor.getColumnIndex("pic"))) {
			String url = cursor.getString(cursor.getColumnIndex("pic"));
			if (url != null && url.length() >= 2) {
				pv.webImage.get().setVisibility(View.VISIBLE);
				ImageViewAware targetAware = new ImageViewAware(pv.webImage.get(), false);
				String originalUrl = cursor.getString(cursor.getColumnIndex("originalpic"));
				imageLoader.displayImage(url, targetAware, squareImageOptions, new OriginalImageFallbackListener(this, originalUrl));
				pv.webImage.get().setOnClickListener(new PhotoClickListener3(this, url, originalUrl));

			} else {
				pv.webImage.get().setVisibility(View.GONE);
			}
		} else {
			pv.webImage.get().setVisibility(View.GONE);
		}

		String titletext = "";
		String titletext2 = "";

		if (!cursor.isNull(cursor.getColumnIndex("name"))) {
			titletext = cursor.getString(cursor.getColumnIndex("name"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("text"))) {
			titletext2 = cursor.getString(cursor.getColumnIndex("text"));
		}

		// text goes under name only when it is longer than 2 characters, and the newline is added
		// only when name has more than 1 character.
		if (titletext2 != null && titletext2.length() > 2) {
			if (titletext.length() > 1)
				titletext += "\n";

			titletext += titletext2;
		}

		if (titletext != null) {
			pv.title.get().setText(titletext);
			pv.title.get().setVisibility(View.VISIBLE);
		} else {

			pv.title.get().setVisibility(View.GONE);
		}

		// An exception anywhere in this block skips the remaining views of this row without any
		// error.
		try {
			String fromName = cursor.getString(cursor.getColumnIndex("fromname"));

			String shareCount = cursor.getString(cursor.getColumnIndex("shares"));
			String postId = cursor.getString(cursor.getColumnIndex("fromid"));
			String desc = "";

			if (cursor.getString(cursor.getColumnIndex("desc")) != null)
				desc = cursor.getString(cursor.getColumnIndex("desc"));

			pv.author.get().setText(fromName);
			// A share count that is null or "-1" hides both the count and mainImage.
			if (shareCount != null && !shareCount.equals("-1")) {
				pv.shareCount.get().setText(shareCount);
				pv.shareCount.get().setVisibility(View.VISIBLE);
				pv.mainImage.get().setVisibility(View.VISIBLE);
			} else {
				pv.shareCount.get().setVisibility(View.GONE);
				pv.mainImage.get().setVisibility(View.GONE);
			}
			pv.likeCount.get().setText(cursor.getString(cursor.getColumnIndex("likes")));
			pv.commentCount.get().setText(cursor.getString(cursor.getColumnIndex("comments")));

			ImageViewAware targetAware = new ImageViewAware(pv.profileImage.get(), false);
			imageLoader.displayImage(this.graphBaseUrl + postId + this.pictureSuffix, targetAware, roundedImageOptions);

			pv.profileImage.get().setOnClickListener(new UserClickListener(this, postId, fromName));

			if (!showComments) {
				pv.moreMenu.get().setVisibility(View.GONE);
			} else {
				pv.moreMenu.get().setOnClickListener(new CommentClickListener(this, cursor));
			}

			pv.contentTime.get().setText(desc);
			// contentTime shows desc, and the time view shows ptime as formatted by formatTime.
			pv.time.get().setText(formatTime(cursor.getString(cursor.getColumnIndex("ptime"))));
		} catch (Exception e) {

		}

	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {

		// A null observer is dropped instead of being passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}

	}

	/**
	 * Filled by the constructor before any formatTime call; agoBeforeTime decides whether agoLabel
	 * comes before or after the number.
	 */
	private String		secondsLabel;
	private String		minuteLabel;
	private String		minutesLabel;
	private String		hourLabel;
	private String		hoursLabel;
	private String		dayLabel;
	private String		daysLabel;
	private String		agoLabel;
	private String		language;
	private Boolean	agoBeforeTime;
}
