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
        // Hides the share dialog and shares in the app, the same as the hide-and-refresh listener.
        if(!fragment.isFinishing()){
         fragment.shareDialog.hide();
         NewsReadingFragment.shareInApp(fragment);
            }
    }

}
