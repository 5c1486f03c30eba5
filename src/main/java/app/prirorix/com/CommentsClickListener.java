/*
 * Handles taps on a post's comments button: it shows the shared wait dialog, then starts
 * FeedFetchTask with the post id. A post without an id takes one from the shared newsItems list
 * first.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.model.Post;

final class CommentsClickListener implements View.OnClickListener {
    private final Post newsItem;
    final NewsItemFragment fragment;

    CommentsClickListener(NewsItemFragment fragment, Post newsItem) {
        super();
        this.fragment = fragment;
        this.newsItem = newsItem;
    }
    
    @Override
    public final void onClick(final View v) {
        try {
            // Kept in the static NewsReadingFragment.waitDialog, the field that tasks such as
            // PeopleGridTask dismiss when they finish.
            NewsReadingFragment.waitDialog = new Dialog(fragment.getActivity(), R.style.PauseDialog);
            NewsReadingFragment.showWaitDialog(NewsReadingFragment.waitDialog);
            // The id comes from the entry at fragment.position and is written back into this Post,
            // so later taps reuse it.
            if (newsItem.id == null) {
                newsItem.id = NewsItemFragment.newsItems.get(fragment.position).id;
            }
            new FeedFetchTask(fragment).execute(newsItem.id);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
