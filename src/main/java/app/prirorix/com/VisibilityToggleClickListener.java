package app.prirorix.com;

import android.view.View;

final class VisibilityToggleClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    VisibilityToggleClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v) 
    {
        // Toggles the comment bar between visible and gone; any other state becomes visible.
        if(fragment.commentLayout.getVisibility() == View.VISIBLE){
        fragment.commentLayout.setVisibility(View.GONE);
        }
        else{
        fragment.commentLayout.setVisibility(View.VISIBLE); 
        }
    }

}
