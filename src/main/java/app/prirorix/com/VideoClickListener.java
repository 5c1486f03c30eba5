/*
 * Plays a video post. The url in message goes as "href" to PlayVideoYouTube when it contains
 * "youtube" or "youtu.be", and to PlayVideo otherwise. The current activity is finished, then the
 * player starts with the push animation.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.model.Post;

final class VideoClickListener implements View.OnClickListener {
    private final Post newsItem;
    final NewsItemFragment fragment;

    VideoClickListener(NewsItemFragment fragment, Post newsItem) {
        super();
        this.fragment = fragment;
        this.newsItem = newsItem;
    }
    
    @Override
    public final void onClick(final View v) {
        final Intent intent;
        final String videoUrl = newsItem.message;
        // A plain substring test: a url containing "youtu.be" anywhere, for example, goes to the
        // YouTube player.
        if (videoUrl.contains("youtube") || videoUrl.contains("youtu.be")) {
            intent = new Intent(fragment.getActivity(), PlayVideoYouTube.class);
        } else {
            intent = new Intent(fragment.getActivity(), PlayVideo.class);
        }
        intent.putExtra("href", videoUrl);
        fragment.getActivity().finish();
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    }
}
