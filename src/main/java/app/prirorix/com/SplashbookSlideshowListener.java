/*
 * Drives the splash slideshow. Each time an animation ends and the activity is not finishing, it
 * loads one picture into the splash image view using the activity's image loader, proxy prefix and
 * display options, then increments the shared randomCode. randomCode selects the picture, and the
 * values 65 to 70 map to six fixed images.
 */
package app.prirorix.com;

import android.view.animation.Animation;

final class SplashbookSlideshowListener implements Animation.AnimationListener {
	final Splashbook splashbook;

	SplashbookSlideshowListener(Splashbook splashbook) {
		this.splashbook = splashbook;
	}

	// Shows the next background image each time the animation ends, wrapping around after the last one.
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Once the activity is finishing, no image is loaded and the counter keeps its value.
		if (!splashbook.isFinishing()) {
			// Example: after code 70 shows its picture, the counter becomes 71, which is reset
			// here to 65, so the first picture follows the sixth.
			if (splashbook.randomCode >= 71) {
				splashbook.randomCode = 65;
			}
			switch (splashbook.randomCode) {
			case 65:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/Sidney.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			case 66:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/ny.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			case 67:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/sailboats.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			case 68:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/bridge.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			case 69:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/sanfrancisco.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			case 70:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/tramonto.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			// This case runs only while randomCode is below 65, because larger values are reset
			// above. The increment then moves the counter one step toward 65.
			default:
				splashbook.imageLoader.displayImage(splashbook.proxyUrl
						+ "http://slideshow.example/s3fast/big/Sidney2.jpg",
						splashbook.splashImage, splashbook.imageOptions);
				break;
			
			}
			splashbook.randomCode += 1;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
