/*
 * Opens the UserExplorer screen for the author of a feed row when the avatar is tapped. It passes
 * news.picture as userID and category "user", adds news.link and news.icon only when they are
 * non-null, then plays a slide transition. Any exception is swallowed.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class AvatarClickListener implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;

    AvatarClickListener(NewsFeedAdapter newsfeedadapter, Comment news1) {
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
            // The Activity cast comes after startActivity. With a non-Activity context the screen
            // still opens, and only the transition is lost when the cast throws.
            Activity activity = (Activity)adapter.context;
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch(Exception exception) { }
    }
}
