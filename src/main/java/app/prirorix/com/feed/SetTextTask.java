/*
 * Asks whether a post is liked and shows one of two strings in a TextView accordingly. The params
 * are post id, text view, text when not liked and text when liked. An exception during the check
 * counts as not liked.
 */
package app.prirorix.com.feed;

import android.os.AsyncTask;
import android.widget.TextView;

import app.prirorix.com.FacebookGraph;

public final class SetTextTask extends AsyncTask
{
	private TextView textView;
	private String defaultString;
	private String changedString;
	
	private Boolean checkCondition(Object... params)
	{
	
		try {
			
			textView=(TextView)params[1];
			defaultString=(String)params[2];
			changedString=(String)params[3];
			
			final FacebookGraph mFacebook2 = new FacebookGraph();
	
			return FacebookGraph.isPostLiked((String) params[0]);
				 		
		} catch(Exception e)
		{
			return false;		
		}
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return checkCondition(params);
	}
	
	@Override
	protected void onPostExecute(Object paramsAll) 
	{
		
		final boolean mytruefalse=(Boolean) paramsAll;
		
		if(mytruefalse)
	 		this.textView.setText(changedString);
		else
			this.textView.setText(defaultString);		
		
	}
	
}
