/*
 * Opens the ImageView_News screen for a row's photo, passing news.owner as urlPhoto, then plays
 * the slide transition. Nothing here catches exceptions, so with a non-Activity context the cast
 * throws after the screen has started.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class PhotoClickListener5 implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;

    PhotoClickListener5(NewsFeedAdapter newsfeedadapter, Comment news1) {
        super();
        adapter = newsfeedadapter;
        news = news1;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, ImageView_News.class);
        intent.putExtra("urlPhoto", news.owner);
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    }
}
