/*
 * Relabels FirstStart's next button as the tutorial pager changes page: positions 0 to 3 show the
 * next label, and 4 or later show the skip label and call FirstStart.startUpdateInfo.
 */
package app.prirorix.com;

import app.fastpro.com.R;

final class TutorialPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final FirstStart firstStart;
	
	TutorialPageListener(final FirstStart firstStart) {
		this.firstStart = firstStart;
	}

	@Override
	public void onPageSelected(int position) {

	if (position<4)
	firstStart.nextButton.setText(firstStart.getString(R.string.next));
	else
	{
	  firstStart.nextButton.setText(firstStart.getString(R.string.tutorial_skip));
      // This runs on every selection of such a page, so swiping away and back calls it again.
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
