/*
 * Handles the Graph request for the user by reading the id field from the response's JSON; the
 * value stays in a local and is not passed on.
 */
package app.prirorix.com;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

 final class UserIdRequestCallback implements Request.Callback
{
	final PreferencesFragment fragment;
	
	UserIdRequestCallback(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}
	@Override
	public final void onCompleted(Response response) {
		try
		{
         	// A null graph object raises an exception caught by the generic handler, and a missing
         	// id raises a JSONException; both are ignored, so neither case escapes the callback.
         	GraphObject go  = response.getGraphObject();                                
             JSONObject jso = go.getInnerJSONObject();                                 
             @SuppressWarnings("unused")String  uid   = jso.getString( "id" );  
		}catch(JSONException mm){
			
		}catch(Exception mm){
			
		}
	}
}
