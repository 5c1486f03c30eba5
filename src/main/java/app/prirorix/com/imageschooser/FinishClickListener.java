/*
 * Click handler that closes the chooser activity it was built with, whichever view was clicked.
 */
package app.prirorix.com.imageschooser;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final MultiImageChooserActivity activity;
	
	FinishClickListener(MultiImageChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
