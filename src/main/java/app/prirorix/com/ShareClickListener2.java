/*
 * Starts the ShareText screen with news.time, the same text the feed shows as the row body, as the
 * share extra.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class ShareClickListener2 implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;

    ShareClickListener2(NewsFeedAdapter newsfeedadapter, Comment news1) {
        super();
        adapter = newsfeedadapter;
        news = news1;
    }
    public final void onClick(View view)
    {
        try
        {
            String s;
            // A row with null text does nothing on tap. Exceptions, including a failed Activity
            // cast for the transition, are swallowed.
            if(news.time != null)
            {
                s = news.time;
                Intent intent = new Intent(adapter.context, ShareText.class);
                intent.putExtra("share", s);
                adapter.context.startActivity(intent);
                ((Activity)adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
            }
        }
        catch(Exception exception) { }
    }
}
