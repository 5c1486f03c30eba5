/*
 * Opens UserExplorer for the author named on a feed row, with the same extras, flags and
 * transition as the avatar tap. It passes news.picture as userID and category "user", and adds
 * news.link and news.icon only when non-null. Exceptions are swallowed, so a failed launch leaves
 * the feed unchanged.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class UserNameClickListener implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;

    UserNameClickListener(NewsFeedAdapter newsfeedadapter, Comment news1) {
        super();
        adapter = newsfeedadapter;
        news = news1;
    }
    public final void onClick(View view) {
        try {

            Intent intent = new Intent(adapter.context, UserExplorer.class);
            intent.addFlags(0x10000000);
            intent.addFlags(0x8000000);
            intent.putExtra("userID", news.picture);
            intent.putExtra("category", "user");
            if(news.link != null)
                intent.putExtra("userName", news.link);
            if(news.icon != null)
                intent.putExtra("picture", news.icon);
            adapter.context.startActivity(intent);
            ((Activity)adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch(Exception exception) { }
    }
}
