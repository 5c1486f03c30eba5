package app.prirorix.com;

import android.view.View;

final class NewsReadingHideClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    NewsReadingHideClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v) 
    {
        // Hides the comment bar and removes it from layout, not only from sight.
        fragment.commentLayout.setVisibility(View.GONE);
    }

}
