/*
 * Click handler that first runs the activity's select action with a null view and then clears the
 * activity's selection.
 */
package app.prirorix.com.imageschooser;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {

	final MultiImageChooserActivity activity;
	
	SelectClickListener(MultiImageChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		activity.selectClicked(null);
		
		MultiImageChooserActivity.clearSelection(activity.selection);
	}
	
	
}
