/*
 * Click listener that dismisses whatever dialog the given PeopleGridTask holds at the time of the
 * click.
 */
package app.prirorix.com.feed;

import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener
{

    final PeopleGridTask task;

    DismissDialogListener(PeopleGridTask peoplegridtask)
    {
        task = peoplegridtask;
    }

    @Override
    public final void onClick(View view)
    {
        task.dialog.dismiss();
    }
}
