/*
 * On any playback error it closes PlayVideo and opens FacebookWVactivity with the same videoUrl to
 * show the video in a web view; if that fails, it only closes.
 */
package app.prirorix.com;

import android.content.Intent;
import android.media.MediaPlayer;

import app.fastpro.com.R;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	final PlayVideo video;

	VideoErrorListener(PlayVideo video) {
		this.video = video;
	}

	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {

		try {

			Intent i = new Intent(video,
					FacebookWVactivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("url", video.videoUrl);
			i.putExtra("nomargins", false);
			video.finish();
			video.startActivity(i);
			video.overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_left_out);
		} catch (Exception ex) {

			video.finish();
		}

		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}

}
