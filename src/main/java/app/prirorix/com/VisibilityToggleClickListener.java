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
        // Toggles the popup between visible and gone; any other state becomes visible.
        if(fragment.popupView.getVisibility() == View.VISIBLE){
        fragment.popupView.setVisibility(View.GONE);
        }
        else{
        fragment.popupView.setVisibility(View.VISIBLE); 
        }
    }

}
