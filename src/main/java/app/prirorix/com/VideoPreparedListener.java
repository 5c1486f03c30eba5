/*
 * Once the player is prepared, starts playback in PlayVideo's VideoView and hides the loading
 * spinner progressBar1.
 */
package app.prirorix.com;

import android.media.MediaPlayer;
import android.view.View;

import app.fastpro.com.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final PlayVideo video;

	VideoPreparedListener(PlayVideo video) {
		this.video = video;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		video.videoView.start();
		video.findViewById(R.id.progressBar1).setVisibility(View.GONE);
	}
}
