package app.prirorix.com;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the photo keeps its point (view pixels) in tagX/tagY and opens or closes the friends
 * panel to pick who is there.
 */
final class TouchListener implements View.OnTouchListener {
	final PhotoTag photoTag;

	TouchListener(PhotoTag photoTag) {
		this.photoTag = photoTag;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			photoTag.tagX = event.getX();
			photoTag.tagY = event.getY();
			photoTag.togglePanel();
		}
		return true;
	}
}
