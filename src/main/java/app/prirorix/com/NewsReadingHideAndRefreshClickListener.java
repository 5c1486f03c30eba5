package app.prirorix.com;

import android.view.View;

final class NewsReadingHideAndRefreshClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    NewsReadingHideAndRefreshClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v) 
    {   
        // The bar is hidden and the feed refreshed only while the activity is still running.
        if(!fragment.isFinishing()){
         
            fragment.actionBar.hide();
            fragment.refreshFeed();
        }
    }

}
