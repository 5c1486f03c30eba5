/*
 * Handles taps on the likes button: it shows the shared wait dialog, then runs PeopleGridTask with
 * the post id. That task dismisses the dialog and shows the likers grid.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.model.Post;

final class LikesClickListener implements View.OnClickListener {
    private final Post newsItem;
    final NewsItemFragment fragment;
    
    LikesClickListener(NewsItemFragment newsItemFragment, Post newsItem) {
        fragment = newsItemFragment;
        this.newsItem = newsItem;
    }
    
    @Override
    public final void onClick(final View v) {
        try {
            NewsReadingFragment.waitDialog = new Dialog(fragment.getActivity(), R.style.PauseDialog);
            NewsReadingFragment.showWaitDialog(NewsReadingFragment.waitDialog);

            // The id is wrapped in a String[] because PeopleGridTask casts its params to String[]
            // before fetching.
            new PeopleGridTask(fragment).execute(new String[] { newsItem.id });

        } catch (final Exception e) {

        }
    }

}
