/*
 * Closes the shared NewsReadingFragment.pauseDialog; PeopleGridTask attaches this to the likers
 * dialog's close button.
 */
package app.prirorix.com;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	

    final PeopleGridTask peopleTask;
	
	DismissClickListener(PeopleGridTask peopleGridTask) {
        super();
        this.peopleTask = peopleGridTask;
    }
	
	@Override
	public final void onClick(final View v) {
		NewsReadingFragment.pauseDialog.dismiss();

	}

}
