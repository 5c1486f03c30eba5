package app.prirorix.com;

import android.view.View;

final class NewsReadingDismissPopupClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    NewsReadingDismissPopupClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }
    @Override
    public void onClick(View v) 
    {
        // Hides the bar and refreshes, the same as the hide-and-refresh listener.
        if(!fragment.isFinishing()){
         fragment.actionBar.hide();
         fragment.refreshFeed();
            }
    }

}
