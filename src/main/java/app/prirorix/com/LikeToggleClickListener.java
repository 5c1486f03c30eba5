package app.prirorix.com;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.fastpro.com.R;

import app.prirorix.com.feed.LikeTask;
import app.prirorix.com.model.Post;

final class LikeToggleClickListener implements View.OnClickListener {
    private final Post newsItem;
    private final TextView likeView;
    
    final NewsItemFragment fragment;
    
    LikeToggleClickListener(NewsItemFragment fragment, Post newsItem, TextView likeView) {
        super();
        this.fragment = fragment;
        this.newsItem = newsItem;
        this.likeView = likeView;
    }
    
    @Override
    public final void onClick(final View v) {
        try {
            NewsReadingFragment.waitDialog = new Dialog(fragment.getActivity(), R.style.PauseDialog);
            NewsReadingFragment.showWaitDialog(NewsReadingFragment.waitDialog);
            
            // The arguments are positional. The first four follow the same order that SetTextTask
            // receives for this label in NewsItemFragment.
            new LikeTask().execute(newsItem.id, likeView, NewsReadingFragment.likeLabel, NewsReadingFragment.dislikeLabel,
                    NewsReadingFragment.waitDialog, fragment.getActivity());
            
        } catch (final Exception e) {
            
        }
    }

}
