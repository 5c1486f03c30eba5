/*
 * Handles the reply to a Facebook SDK request. If the response carries an error, its message is
 * shown in a short toast. Otherwise a NewsLoadTask starts on the album screen with the argument
 * "me()". Any exception is swallowed.
 */
package app.prirorix.com;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class GraphMeCallback implements Request.Callback {

	final SelectAlbum album;

	GraphMeCallback(SelectAlbum selectalbum) {
		album = selectalbum;
	}

	@Override
	public final void onCompleted(Response response) {
		{
			try {
				// A response without a graph object leaves jsonobject null, which skips the body
				// lookup but not the error check below.
				JSONObject jsonobject = response.getGraphObject() == null ? null
						: response.getGraphObject().getInnerJSONObject();
				try {
					if (jsonobject != null) {
						jsonobject.getString("id");
					}
				} catch (JSONException jsonexception) {
				}
				FacebookRequestError requesterror = response.getError();
				if (requesterror != null) {
					Toast.makeText(album, requesterror.getErrorMessage(), 0)
							.show();
				} else {
					new NewsLoadTask(album, (byte) 0).execute("me()");
				}
			} catch (Exception exception) {
			}
		}
	}
}
