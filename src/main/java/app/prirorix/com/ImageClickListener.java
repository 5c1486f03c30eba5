/*
 * Opens ImageView_News for a post's picture. It passes fromName as "urlPhotoJSON" when that is
 * set, and icon as "urlPhoto" otherwise.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.model.Post;

final class ImageClickListener implements View.OnClickListener {
    private final Post newsItem;
    final NewsItemFragment fragment;

    ImageClickListener(NewsItemFragment fragment, Post newsItem) {
        super();
        this.fragment = fragment;
        this.newsItem = newsItem;
    }
    
    @Override
    public final void onClick(final View v) {
        final String urlPhoto;
        final Intent i = new Intent(fragment.getActivity(), ImageView_News.class);
        // fromName takes priority over icon, and the started activity receives only one of the two
        // extras.
        if (newsItem.fromName != null) {
            i.putExtra("urlPhotoJSON", newsItem.fromName);
        } else {
            urlPhoto = newsItem.icon;
            i.putExtra("urlPhoto", urlPhoto);
        }
        // From API 21 on, the tapped view is shared under the name "robot" in a scene transition.
        // Older versions fall back to the push animations.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = null;

            options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), v, "robot");

            fragment.getActivity().startActivity(i, options.toBundle());
        } else {
            fragment.getActivity().startActivity(i);
            fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        }
    }
}
