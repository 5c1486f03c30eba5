/*
 * Click listener that closes the PlayVideo activity it was built with by calling finish.
 */
package app.prirorix.com;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final PlayVideo video;

	FinishClickListener(PlayVideo video) {
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		video.finish();
	}

}
