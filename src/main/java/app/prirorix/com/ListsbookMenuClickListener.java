package app.prirorix.com;

import android.view.View;

/**
 * Opens the parent's sliding menu (the list editor), animated.
 */
final class ListsbookMenuClickListener implements View.OnClickListener
{
    final Listsbook activity;
    
    ListsbookMenuClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void onClick(View v) 
    {
        activity.slidingMenu.showMenu(true);
    }

}
