/*
 * Hides the activity's progress bar when run; because it changes a view, it has to run on the UI
 * thread.
 */
package app.prirorix.com;

import android.view.View;

final class HideProgressRunnable implements Runnable {

	final FacebookWVactivity activity;
	
	HideProgressRunnable(final FacebookWVactivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.progressBar.setVisibility(View.GONE);
	}
}
