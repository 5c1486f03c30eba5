/*
 * Hides the shared hintView once, five seconds after the timer is started.
 */
package app.prirorix.com;

import android.os.CountDownTimer;
import android.view.View;

 final class HideViewCountDownTimer extends CountDownTimer
{
	final PreferencesFragment fragment;
	
	HideViewCountDownTimer(PreferencesFragment preferencesfragment)
	{
		// Duration and interval are both 5000 ms; onTick does nothing.
		super(5000, 5000);

		fragment=preferencesfragment;
	}
	@Override
	public final void onFinish() {
		// Skipped when the activity is finishing, so a closing screen's views are not touched.
		if(!fragment.isFinishing())
			PreferencesFragment.hintView.setVisibility(View.GONE);
		

	}

	@Override
	public final void onTick(long millisUntilFinished) {

	}
};
