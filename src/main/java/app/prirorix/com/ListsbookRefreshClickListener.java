package app.prirorix.com;

import android.view.View;

/**
 * Passes true to startActionModeOrRefresh on the parent's action bar.
 */
final class ListsbookRefreshClickListener implements View.OnClickListener
{
    final Listsbook activity;
    
    ListsbookRefreshClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void onClick(View v) 
    {
        activity.actionBar.startActionModeOrRefresh(true);
    }

}
