/*
 * Dismisses the static notificationFragment.peopleDialog, the same dialog PeopleDialogTask filled
 * and showed, when its close button is clicked.
 */
package app.prirorix.com;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener{
	 final PeopleDialogTask parentTask;
	    DismissDialogListener2(PeopleDialogTask task) {
	        parentTask = task;
	    }
	    public final void onClick(View v) {
	    	notificationFragment.peopleDialog.dismiss();
	    }
	
}
