package app.prirorix.com.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the two story readers: the page leaving to the left fades out and shrinks a
 * little while the next one slides in over it; pages at rest are drawn as they are.
 */
public final class StoryPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			// Off screen: reset, so a recycled page comes back unchanged.
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else if (position <= 0) {
			// The page moving out to the left stays in place, fading and shrinking.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);
			page.setAlpha(1 + position);
			page.setTranslationX(page.getWidth() * -position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		} else {
			// The page coming in from the right slides normally.
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		}
	}
}
