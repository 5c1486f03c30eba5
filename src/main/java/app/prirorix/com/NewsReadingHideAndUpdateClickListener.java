package app.prirorix.com;

import android.view.View;

final class NewsReadingHideAndUpdateClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    NewsReadingHideAndUpdateClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View arg0) {
        
        // Hides the bar and updates the feed unless the activity is finishing.
        if(!fragment.isFinishing())
        {
            fragment.actionBar.hide();
            fragment.updateFeed();
        }
    }

}
