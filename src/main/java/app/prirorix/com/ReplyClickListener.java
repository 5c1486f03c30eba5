/*
 * A fresh dialog replaces the adapter's shared dialog field, and showReplyDialog fills it with the
 * reply form. The form's submit button sends the typed text with this comment's id to
 * CheckStatusTask.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class ReplyClickListener implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;

    ReplyClickListener(NewsFeedAdapter newsfeedadapter, Comment news1) {
        super();
        adapter = newsfeedadapter;
        news = news1;
    }
    public final void onClick(View view)
    {
        try
        {
            adapter.dialog = new Dialog(adapter.context, R.style.Performance);
            NewsFeedAdapter.showReplyDialog(adapter.dialog, news);
        }
        catch(Exception exception) { }
    }
}
