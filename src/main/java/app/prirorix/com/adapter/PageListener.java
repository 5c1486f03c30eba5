package app.prirorix.com.adapter;

import android.support.v4.view.ViewPager;

/**
 * The proxy a ColorAnimationView sets on its ViewPager: the scroll position scrubs the colour
 * animation (1000 ms of it per page, so its five colours span five pages), and every event is
 * passed on to the view's own page listener.
 */
final class PageListener implements ViewPager.OnPageChangeListener {

	final ColorAnimationView view;

	private PageListener(ColorAnimationView view) {
		this.view = view;
	}

	PageListener(ColorAnimationView view, byte b) {
		this(view);
	}

	/** Back to the first colour. */
	final void reset() {
		ColorAnimationView.seekAnimator(view, 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		ColorAnimationView.seekAnimator(view, (long) ((position + positionOffset) * 1000));
		if (view.pageListener != null)
			view.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		if (view.pageListener != null)
			view.pageListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (view.pageListener != null)
			view.pageListener.onPageScrollStateChanged(state);
	}
}
