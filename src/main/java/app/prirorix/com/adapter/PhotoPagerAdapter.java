/*
 * Wraps a JSON array of photo items as ViewPager pages. Each page is a fresh ImageView whose URL
 * is built from the item's photo.fbid plus the session's access token, and the same URL builder
 * serves callers outside the pager.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.Session;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pages the photos of ImageView_News's "data" array (items holding photo.fbid, as the story
 * reader's pager gets them); getPhotoUrl gives the save action the URL of a page.
 */
public final class PhotoPagerAdapter extends PagerAdapter {
	private final Context context;
	private final JSONArray photos;
	private String accessToken;

	public PhotoPagerAdapter(Context context, JSONArray photos) {
		this.context = context;
		this.photos = photos;
		// Throws if there is no active session.
		this.accessToken = Session.getActiveSession().getAccessToken();
		// The token is stored as a ready query suffix, or as an empty string when the session has
		// none, so getPhotoUrl can append it without checks.
		this.accessToken = this.accessToken != null ? "&access_token=" + this.accessToken : "";
	}

	public final String getPhotoUrl(int position) {
		String url = "";
		try {
			url = "https://graph.facebook.com/" + this.photos.getJSONObject(position).getJSONObject("photo").getString("fbid") + "/picture?redirect=true" + this.accessToken;
		} catch (JSONException e) {
			// A malformed item makes this return the empty string rather than throw.
			e.printStackTrace();
		}
		return url;
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(this.context);
		((ViewPager) container).addView(imageView, 0);
		ImageLoader.getInstance().displayImage(getPhotoUrl(position), imageView);
		return imageView;
	}

	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	public final int getCount() {
		// A null array counts as no pages.
		return this.photos == null ? 0 : this.photos.length();
	}

	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}
}
