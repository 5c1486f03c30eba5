package app.prirorix.com;

final class PageScrollListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final newsCursorReadingFragment fragment;

	PageScrollListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageSelected(int position) {
		// Only follows page changes within 20 rows of lastPosition, scrolling one row past the new
		// page.
		if ((Math.abs(this.fragment.lastPosition - position) < 20)) {
			fragment.listView.smoothScrollToPosition(position + 1);
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
