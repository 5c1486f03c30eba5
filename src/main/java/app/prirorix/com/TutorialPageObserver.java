/*
 * Watches tutorial page selection and sets FirstStart's next button text: pages 0 to 3 get the
 * next label, and page 4 or later gets the skip label plus a call to FirstStart.startUpdateInfo.
 */
package app.prirorix.com;

import app.fastpro.com.R;

final class TutorialPageObserver implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final FirstStart firstStart;
	
	TutorialPageObserver(final FirstStart firstStart) {
		this.firstStart = firstStart;
	}
	
	@Override
	public void onPageSelected(int position) {

		if (position<4)
			firstStart.nextButton.setText(firstStart.getString(R.string.next));
			else
			{
			  firstStart.nextButton.setText(firstStart.getString(R.string.tutorial_skip));
		      // Fires on every such selection, so returning to the page repeats the call.
		      FirstStart.startUpdateInfo();
			 }

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
