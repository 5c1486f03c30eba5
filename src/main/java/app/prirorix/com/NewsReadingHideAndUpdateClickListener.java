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
        
        // Hides the share dialog and shares with other apps unless the activity is finishing.
        if(!fragment.isFinishing())
        {
            fragment.shareDialog.hide();
            NewsReadingFragment.shareWithOtherApps(fragment);
        }
    }

}
