package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click on its view to Listsbook.onRefresh.
 */
final class ListsbookMenuClickListener implements View.OnClickListener
{
    final Listsbook activity;
    
    ListsbookMenuClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }

}
