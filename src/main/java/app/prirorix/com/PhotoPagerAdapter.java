/*
 * Shows a post's photos as ViewPager pages, one ImageView per entry of a JSON array. setPhotos
 * stores the array and captures the current session's access token, so it must run before pages
 * are built. Each page builds a Graph picture URL from its entry's photo.fbid and loads it through
 * the fragment's image loader. Tapping a page opens the photo full screen.
 */
package app.prirorix.com;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.Session;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;

final class PhotoPagerAdapter extends PagerAdapter {
    private String accessToken;
    final PostDetailFragment fragment;
    private JSONArray photos = null;

    private PhotoPagerAdapter(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    PhotoPagerAdapter(PostDetailFragment fragment, byte marker) {
        this(fragment);
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.fragment.getActivity().getApplicationContext());
        String url = "";
        try {
            // For fbid 42 the URL is the Graph base, then 42/picture?redirect=true, then the token
            // suffix built in setPhotos. If the entry lacks those keys, the URL stays empty but
            // the page is still added and tappable.
            url = new StringBuilder(String.valueOf("https://graph.facebook.com/")).append(this.photos.getJSONObject(position).getJSONObject("photo").getString("fbid")).append("/picture?redirect=true").append(this.accessToken).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        imageView.setPadding(newsCursorReadingFragment.imagePadding, 0, newsCursorReadingFragment.imagePadding, 0);
        imageView.setOnClickListener(new PhotoPageClickListener(this, url));
        ((ViewPager) container).addView(imageView, 0);
        ImageViewAware imageaware = new ImageViewAware(imageView, false);
        try {
            this.fragment.imageLoader.displayImage(url, imageaware, this.fragment.imageOptions);
        } catch (Exception e2) {
        }
        return imageView;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    public final int getCount() {
        return this.photos == null ? 0 : this.photos.length();
    }

    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, so identity decides the match.
        return view == ((ImageView) object);
    }

    public final void setPhotos(JSONArray photos) {
        this.photos = photos;
        // An active session is required here. A null token gives an empty suffix, so only the
        // picture path is sent.
        Session session = Session.getActiveSession();
        this.accessToken = session.getAccessToken();
        if (this.accessToken != null) {
            this.accessToken = "&access_token=" + this.accessToken;
        } else {
            this.accessToken = "";
        }
    }
}
