/*
 * Posts a comment in the background and maps the reply to 0 for 1, to -1 for -1, and to -2
 * otherwise. When the first reply is neither and the id contains an underscore, it retries once.
 * The params are object id, comment text and a progress dialog, which is dismissed afterwards.
 */
package app.prirorix.com.feed;

import android.app.Dialog;
import android.os.AsyncTask;

import app.prirorix.com.FacebookGraph;

public final class CheckStatusTask extends AsyncTask
{
	private Dialog dialog;
	
	private Integer checkStatus(Object... params)
	{		
		
		try {
				String commentStatus="";
				final String objectId=(String)params[0];
				final String comment=(String)params[1];
				dialog=(Dialog)params[2];
				final FacebookGraph mFacebook2 = new FacebookGraph();
				commentStatus=FacebookGraph.postComment(objectId,comment);
				
				if (commentStatus.equals("1"))
					return 0;
				else if (commentStatus.equals("-1"))
					return -1;				 
				else
				{
					// retry with the part of the id after the first underscore
					int pos = objectId.indexOf('_');
					// For example, 123_456 is retried as 456; an id without an underscore returns
					// -2 at once.
					if (pos!=-1)
					{
						commentStatus=FacebookGraph.postComment(objectId.substring(pos+1),comment);
						if (commentStatus.equals("1"))
							return 0;
						else if (commentStatus.equals("-1"))
							return -1;
						else
							return -2;						
					}
					else
						return -2;
				}
			} catch(Exception e){ }
		
		// Reached only when something threw, such as a bad param cast or a null reply, so the
		// result is then null.
		return null;
		
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return checkStatus(params);
	}
	
	
	@Override
	protected void onPostExecute(Object paramsAll) 
	{
		
		// A dismissal failure is ignored, for example when dialog was never set because an earlier
		// cast threw.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
	
}
