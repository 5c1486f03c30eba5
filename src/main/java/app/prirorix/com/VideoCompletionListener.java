/*
 * Completion listener for PlayVideo's player whose callback does nothing, so playback simply stops
 * at the end.
 */
package app.prirorix.com;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final PlayVideo video;

	VideoCompletionListener(PlayVideo video) {
		this.video = video;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {

	}

}
