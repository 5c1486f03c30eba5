/*
 * Shows a wait dialog in the adapter's shared dialog field, then starts PeopleListTask for the
 * row's id. That task loads the likes and dismisses this same dialog when it finishes.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class LikesClickListener2 implements android.view.View.OnClickListener { 
    final NewsFeedAdapter adapter;
    private final Comment news;

    LikesClickListener2(NewsFeedAdapter newsfeedadapter, Comment news1) {
        super();
        adapter = newsfeedadapter;
        news = news1;
    }
    public final void onClick(View view) {
        try {
            adapter.dialog = new Dialog(adapter.context, R.style.Performance);
            NewsFeedAdapter.showWaitDialog(adapter.dialog);
            (new PeopleListTask(adapter)).execute(new String[] {
                news.id
             });
        } catch(Exception exception) { }
    }
}
