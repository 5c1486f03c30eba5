package app.prirorix.com;

import android.view.View;

/**
 * Scrolls the parent's list view back to its first row when the attached view is clicked.
 */
final class ListsbookScrollToTopClickListener implements View.OnClickListener
{
    final Listsbook activity;
    
    ListsbookScrollToTopClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }

}
