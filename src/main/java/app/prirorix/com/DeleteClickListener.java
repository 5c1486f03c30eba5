/*
 * Starts deleting a row by replacing the adapter's shared dialog with a fresh one and showing the
 * yes/no confirmation for this comment and its position.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

final class DeleteClickListener implements android.view.View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final Comment news;
    private final int position;

    DeleteClickListener(NewsFeedAdapter newsfeedadapter, Comment news1, int i) {
        super();
        adapter = newsfeedadapter;
        news = news1;
        position = i;
    }

    public final void onClick(View view) {
        // The position is the one captured when getView last bound this row, and it is passed
        // through to ConfirmCancelClickListener.
        adapter.dialog = new Dialog(adapter.context, R.style.Performance);
        NewsFeedAdapter.showCancelDialog(adapter.dialog, news, position, adapter);
    }
}
