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
        // The share dialog is hidden and the story shared in the app only while the activity is
        // still running.
        if(!fragment.isFinishing()){
         
            fragment.shareDialog.hide();
            NewsReadingFragment.shareInApp(fragment);
        }
    }

}
