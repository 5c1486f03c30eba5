/*
 * Stands for the player of the YouTube Android Player API (com.google.android.youtube.player),
 * which no package registry serves. A plain stand-in with only the two calls the app makes
 * (RedirectResolveTask for PlayVideoYouTube): it plays nothing. cueVideo keeps the video id;
 * play reports that video as played, on the screen view it was given and in the log, and
 * getPlayedVideoId gives it back.
 */
package com.google.android.youtube.player;

import android.util.Log;
import android.widget.TextView;

public class YouTubePlayer {

	private final TextView screen;
	private String cuedVideoId;
	private String playedVideoId;

	public YouTubePlayer(TextView screen) {
		this.screen = screen;
	}

	public void cueVideo(String videoId) {
		cuedVideoId = videoId;
	}

	public void play() {
		playedVideoId = cuedVideoId;
		Log.i("YouTubePlayer", "played video " + playedVideoId);
		screen.setText("YouTube video " + playedVideoId);
	}

	public String getPlayedVideoId() {
		return playedVideoId;
	}
}
