package app.prirorix.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Plays a YouTube link (extra "href", from VideoClickListener/VideoClickListener2). The link is
 * kept in link; RedirectResolveTask follows its redirects in the background and hands the video id
 * of the final address to player, then starts it.
 */
public class PlayVideoYouTube extends Activity {

	String link;
	YouTubePlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		link = extras != null ? extras.getString("href") : null;
		TextView screen = new TextView(this);
		setContentView(screen);
		player = new YouTubePlayer(screen);
		new RedirectResolveTask(this).execute();
	}
}
