/*
 * Runs when the row's like/dislike label is tapped. It puts a new wait dialog in the adapter's
 * shared dialog field and starts a FeedLikeTask.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.model.Comment;
import app.prirorix.com.feed.FeedLikeTask;

import app.fastpro.com.R;

final class LikeToggleClickListener2 implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;
    private final NewsViewHolder holder;
    private final int position;

    LikeToggleClickListener2(NewsFeedAdapter newsfeedadapter, Comment news1, NewsViewHolder newsviewholder, int i) {
        super();
        adapter = newsfeedadapter;
        news = news1;
        holder = newsviewholder;
        position = i;
    }
    public final void onClick(View view) {
        adapter.dialog = new Dialog(adapter.context, R.style.Performance);
        // After the wait dialog is shown, the task receives these arguments in this order: the
        // comment id, the row's label TextView, both label strings, the wait dialog, the context,
        // the adapter and the bound position.
        NewsFeedAdapter.showWaitDialog(adapter.dialog);
        (new FeedLikeTask()).execute(new Object[] {
            news.id, holder.ilike, adapter.likeLabel, adapter.dislikeLabel, adapter.dialog, adapter.context, adapter, Integer.valueOf(position)
         });
    }
}
