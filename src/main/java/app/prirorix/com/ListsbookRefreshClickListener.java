package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click on its view to Listsbook.onRefresh.
 */
final class ListsbookRefreshClickListener implements View.OnClickListener
{
    final Listsbook activity;
    
    ListsbookRefreshClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }

}
