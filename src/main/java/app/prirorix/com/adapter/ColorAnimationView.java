package app.prirorix.com.adapter;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose background color is scrubbed by a ViewPager's scroll position rather than played on
 * a timer.
 */
public class ColorAnimationView extends View implements
		Animator.AnimatorListener,
		ValueAnimator.AnimatorUpdateListener {
	OnPageChangeListener pageListener;
	/**
	 * Animates the background color of this view through a fixed list of
	 * colors. Created lazily by initAnimator().
	 */
	ValueAnimator colorAnimator = null;

	/**
	 * Proxy listener handed to the ViewPager in attachViewPager; it is reset before each attach.
	 */
	private PageListener pagerListener = new PageListener(this, (byte) 0);

	public ColorAnimationView(Context context) {
		this(context, null, 0);
	}

	public ColorAnimationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any previous animator each call, so only the latest one receives seek calls.
	 */
	final void initAnimator() {

		// Config the ValueAnimator
		this.colorAnimator = ObjectAnimator.ofInt(this, "backgroundColor",
				0xFF006AA8, 0xFF9C27B0, 0xFFFF8080, 0xFF9C27B0, 0xFF03A9F4);

		// ArgbEvaluator blends each channel separately; plain int interpolation would mix the
		// packed color bits into wrong hues.
		this.colorAnimator.setEvaluator(new ArgbEvaluator());
		// With five colors over 4000 ms, each of the four transitions spans 1000 ms of play time.
		this.colorAnimator.setDuration(4000);
		// Each new value is painted only through invalidate() in onAnimationUpdate.
		this.colorAnimator.addUpdateListener(this);
	}

	/**
	 * Moves the color animation to the given play time, creating the
	 * animator first if needed.
	 */
	static void seekAnimator(ColorAnimationView view, long playTime) {
		// Lazy creation lets a seek arrive before attachViewPager without a null dereference.
		if (view.colorAnimator == null) {
			view.initAnimator();
		}
		view.colorAnimator.setCurrentPlayTime(playTime);
	}

	/**
	 * Attach ViewPager to this Animator so that its changes can be reflected by
	 * our animation. In fact we set a proxy listener to the viewPager, instead
	 * of setting ourselves as a listener of viewPager's changes directly.
	 */
	public final void attachViewPager(ViewPager viewPager) {

		// the given ViewPager must already have an adapter
		if (viewPager.getAdapter() == null) {
			// Fails fast, before any listener is installed, so the pager is left unchanged.
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		this.pagerListener.reset();

		// set the new data and ready to go
		viewPager.setOnPageChangeListener(this.pagerListener);

		// A fresh animator is built on every attach, discarding the earlier play position.
		this.initAnimator();


	}

	public final void setPageListener(OnPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		this.invalidate();
	}

	/**
	 * Required by the interface - definition is left as blank
	 */
	public void onAnimationCancel(Animator animation) {
		// EMPTY CONTENT
	}

	/**
	 * Required by the interface - definition is left as blank
	 */
	public void onAnimationEnd(Animator animation) {
		// EMPTY CONTENT
	}

	/**
	 * Required by the interface - definition is left as blank
	 */
	public void onAnimationRepeat(Animator animation) {
		// EMPTY CONTENT
	}

	/**
	 * Required by the interface - definition is left as blank
	 */
	public void onAnimationStart(Animator animation) {
		// EMPTY CONTENT
	}
}
