/*
 * Click listener that shows a new ListEditorFragment dialog through the activity's support
 * fragment manager; every click creates a fresh instance.
 */
package app.prirorix.com;

import android.view.View;

final class ListEditorClickListener implements View.OnClickListener {
	
	final Hackbook activity;

	ListEditorClickListener(Hackbook s) {
		this.activity=s;
	}

	@Override
	public void onClick(View view) {
		android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
		ListEditorFragment fragment = new ListEditorFragment();
		fragment.show(manager, "ListEditorFragment");
	}

}
