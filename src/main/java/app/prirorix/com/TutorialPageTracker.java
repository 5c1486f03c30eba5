/*
 * Updates FirstStart's next button when the tutorial pager settles on a page: positions under 4
 * read next, and from 4 on the skip label appears and FirstStart.startUpdateInfo is invoked.
 */
package app.prirorix.com;

import app.fastpro.com.R;

final class TutorialPageTracker implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final FirstStart firstStart;
	
	TutorialPageTracker(final FirstStart firstStart) {
		this.firstStart = firstStart;
	}
	
	@Override
	public void onPageSelected(int position) {

		if (position<4)
			firstStart.nextButton.setText(firstStart.getString(R.string.next));
			else
			{
			  firstStart.nextButton.setText(firstStart.getString(R.string.tutorial_skip));
		      // Invoked each time such a page is selected, so paging back and forth repeats it.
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
