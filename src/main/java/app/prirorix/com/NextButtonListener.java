/*
 * Advances the shared tutorial pager by one page, or on page index 4 closes the activity, using
 * its exit transition on API 21 and later.
 */
package app.prirorix.com;

import android.os.Build;
import android.view.View;

final class NextButtonListener implements View.OnClickListener {
	
	final FirstStart firstStart;
	
	NextButtonListener(final FirstStart firstStart) {
		this.firstStart = firstStart;
	}

	@Override
	public void onClick(View v) {
		if (FirstStart.pager.getCurrentItem() == 4) {
			if (Build.VERSION.SDK_INT >= 21) firstStart.finishAfterTransition();
			else firstStart.finish();
		} else
			FirstStart.pager.setCurrentItem(FirstStart.pager.getCurrentItem() + 1);
		
	}
}
