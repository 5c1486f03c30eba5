/*
 * Handles the Graph response for a video's details. On success it reads the source field, stores
 * it in PlayVideo.fallbackUrl and plays it in the video view.
 */
package app.prirorix.com;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONObject;

final class VideoRequestCallback implements Request.Callback {
	
	final PlayVideo video;

	VideoRequestCallback(PlayVideo video) {
		this.video = video;
	}
	

	@Override
	public final void onCompleted(Response response) {

		FacebookRequestError error = response.getError();
		// Every failure path, whether a request error, a missing source or an exception, ends in
		// openFacebookWebView.
		if (error != null) {

			video.openFacebookWebView();

		}

		else {

			GraphObject ph;
			try {
				ph = response.getGraphObject();
				JSONObject js = ph.getInnerJSONObject();
				// isNull is true both for a missing key and for a JSON null, so either case goes
				// to the web view.
				if (!js.isNull("source")) {
					try {
						// Once fallbackUrl is set, the download button uses this URL instead of
						// videoUrl.
						video.fallbackUrl = js.getString("source");
						video.videoView.setVideoPath(video.fallbackUrl);
						video.videoView.requestFocus();
						video.videoView.start();
					} catch (Exception ex) {
						video.openFacebookWebView();
					}
				}

				else {

					video.openFacebookWebView();
				}
			} catch (Exception ex) {
				video.openFacebookWebView();
			}

		}

	}

}
