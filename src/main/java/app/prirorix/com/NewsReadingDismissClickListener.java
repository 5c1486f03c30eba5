package app.prirorix.com;

import android.view.View;

final class NewsReadingDismissClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    NewsReadingDismissClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v) 
    {
        // Does nothing once the activity is finishing, so no hide or share starts during
        // teardown.
        if(!fragment.isFinishing  ()){
            fragment.shareDialog.hide();
            NewsReadingFragment.shareWithOtherApps(fragment);
            }
    }

}
