/*
 * Dismisses whatever dialog the adapter's shared dialog field holds at click time. The dismiss is
 * skipped when the hosting activity is already finishing.
 */
package app.prirorix.com;

import android.app.Activity;
import android.view.View;

final class CloseDialogClickListener
    implements android.view.View.OnClickListener {

    final PeopleListTask task;

    CloseDialogClickListener(PeopleListTask peoplelisttask) {
        super();
        task = peoplelisttask;
    }
    public final void onClick(View view)
    {
        if(!((Activity)task.adapter.context).isFinishing())
            task.adapter.dialog.dismiss();
    }
}
