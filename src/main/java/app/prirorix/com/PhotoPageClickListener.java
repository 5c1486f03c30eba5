/*
 * Opens ImageView_News for one photo of the pager, passing only that page's URL as urlPhoto and
 * sliding in with the push animations. It reaches the activity through the adapter's fragment.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

final class PhotoPageClickListener implements View.OnClickListener {
    final PhotoPagerAdapter owner;
    private final String url;

    PhotoPageClickListener(PhotoPagerAdapter adapter, String url) {
        this.owner = adapter;
        this.url = url;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.owner.fragment.getActivity(), ImageView_News.class);
        intent.putExtra("urlPhoto", this.url);
        this.owner.fragment.getActivity().startActivity(intent);
        this.owner.fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    }
}
