package app.prirorix.com;

final class PageScrollListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final newsCursorReadingFragment fragment;

	PageScrollListener(newsCursorReadingFragment battleTogs) {
		this.fragment = battleTogs;
	}

	@Override
	public final void onPageSelected(int position) {
		// Only follows page changes within 20 rows of listPosition, scrolling one row past the new
		// page.
		if ((Math.abs(this.fragment.listPosition - position) < 20)) {
			fragment.itemList.smoothScrollToPosition(position + 1);
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
