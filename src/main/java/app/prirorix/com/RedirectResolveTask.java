/*
 * Follows redirects on the player's link in the background, then on the UI thread takes the video
 * id from the final URL, cues it in the YouTube player and starts playback. A final URL without v=
 * or with too short an id finishes the activity.
 */
package app.prirorix.com;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class RedirectResolveTask extends AsyncTask
{
	final PlayVideoYouTube tube;
	
	public RedirectResolveTask(PlayVideoYouTube playvideoyoutube)
	{
		tube=playvideoyoutube;
	}

	private String resolveRedirect() {
	    try {
	    	
	        URLConnection conn = new URL(tube.link).openConnection();
	        conn.connect();
	        // Reading the stream makes the connection follow redirects; getURL then returns the
	        // final address.
	        conn.getInputStream().close();
	        return conn.getURL().toString();
	    } catch (MalformedURLException e) {
	       e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    // null means the link could not be opened or read.
	    return null;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return resolveRedirect();
	}

	@Override
	protected final void onPostExecute(Object objresult) {
		String result=(String)objresult;
		// With a null result or no player nothing happens and the activity stays open.
		if(result!=null&&tube.player!=null){
			
			// Example: for a final URL ending in ?v=abcdefghijk, the id is the 11 characters from
			// indexOf("v=")+2 up to +13, giving abcdefghijk.
			int ilocationv=result.indexOf("v=");
			if(ilocationv<0){
				tube.finish();
				return;
			}
			try{
				// take the 11 characters that follow "v="
				tube.player.cueVideo(result.substring(ilocationv+2,ilocationv+13));
			}catch(Exception sss){
				// Finishes the activity when the result is too short, and skips the call after the
				// catch.
				tube.finish();
				return;
			}
			tube.player.play();
		}
	}

	

}
