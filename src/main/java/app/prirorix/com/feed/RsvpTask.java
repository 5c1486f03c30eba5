/*
 * Sends an RSVP as a POST to the event's attending, maybe or declined edge, chosen by type 1, 2 or
 * 3. The params are event id and type; any other type posts to the bare id. The task returns true
 * in every case, even when the request throws.
 */
package app.prirorix.com.feed;

import android.os.AsyncTask;
import android.os.Bundle;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.Utility;

public final class RsvpTask extends AsyncTask
{
		
	private static Boolean sendRsvp(Object... params)
	{
		
		final FacebookGraph mFacebook2= new FacebookGraph();
		final String objectId=(String)params[0];
		final Integer eventType=(Integer)params[1];
		final String youGet;
		String response_id=objectId;
		try {
							
			if(eventType==1)
			{
				 response_id=objectId+"/attending";
			}
			else if(eventType==2)
			{
				response_id=objectId+"/maybe";
			}
			else if(eventType==3)
			{
				response_id=objectId+"/declined";					
			}
			
			final Bundle likeParams=new Bundle();
			youGet=Utility.facebook.request(response_id,likeParams,"POST");
			if(youGet != null && !youGet.equals(""))
				youGet.equals("false");
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
		}
		
		return true;
			
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return sendRsvp(params);
	}	
	
}
