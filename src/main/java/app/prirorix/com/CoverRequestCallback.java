/*
 * Handles the Graph API reply to a request for the user's cover field. It takes cover.source,
 * saves it in the fragment's preferences under currentUserId + "cover", and loads it into the
 * ImageView given at construction.
 */
package app.prirorix.com;

import android.widget.ImageView;

import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class CoverRequestCallback implements Request.Callback {
	
	final FacebookMenuFragment fragment;
    
	private final ImageView coverView;

    	CoverRequestCallback(FacebookMenuFragment facebookmenufragment, ImageView coverImage) {
    	 this.fragment = facebookmenufragment; 
     	 this.coverView = coverImage;
     }

    @Override
    public final void onCompleted(Response response) {
	    	
	  	String url;
		
	  	try {
	    	// A reply with no graph object, cover or source throws here. The catches below print
	    	// it, so nothing is cached or shown.
	    	JSONObject jSONObject = response.getGraphObject().getInnerJSONObject();
           	url = jSONObject.getJSONObject("cover").getString("source");
           	fragment.prefs.edit().putString(Utility.currentUserId + "cover", url).commit();
           	fragment.imageLoader.displayImage(url, coverView, fragment.coverOptions);
 		  	} catch (JSONException e1) {
 		  		e1.printStackTrace();
 		  	} catch (Exception e) {
 		  		e.printStackTrace();
 		  	}
	    } 
 }
