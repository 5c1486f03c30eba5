/*
 * Loads profile details in the background and hands them to a fragment's handler. The params are
 * the target fragment, the object id and a skip flag. The id is first fetched as a user profile
 * and parsed with UserBioParser. Only when that request returns null is it fetched as a page and
 * parsed with PageInfoParser. onPostExecute sends what 6404 with the parsed list, or what 3404
 * with an empty string, to whichever fragment was given.
 */
package app.prirorix.com.feed;

import android.os.AsyncTask;
import android.os.Message;

import app.prirorix.com.BioListFragment;
import app.prirorix.com.BioListFragment2;
import app.prirorix.com.FacebookGraph;
import app.prirorix.com.PageInfoParser;
import app.prirorix.com.parser.UserBioParser;

import java.util.List;

public final class LoadListTask extends AsyncTask
{
	Message message;
	private BioListFragment2 bioHolder = null;
	private BioListFragment pageHolder = null;
	private Boolean skipLoad;
	String errorText = null;
	private String tag = "UserBio";
			
	
	@Override
	protected Object doInBackground(Object[] params) 
	{	
		final String errorText =				
				new String();
		final List userbio;
		String stringResponse;

		// A params[0] of any other type leaves both holders null, so onPostExecute sends nothing.
		if(params[0] instanceof BioListFragment2)
		bioHolder=(BioListFragment2) params[0];
		else if(params[0] instanceof BioListFragment)
		pageHolder=(BioListFragment) params[0];
		
		skipLoad=(Boolean)params[2];
		
		// When skipLoad is true nothing is fetched and null is returned, which onPostExecute
		// reports with the 3404 message.
		if(!skipLoad)
		{
				new FacebookGraph();
				stringResponse=FacebookGraph.getUserProfile((String)params[1]);
				// A user-profile reply that fails to parse gives null without trying the page
				// lookup; only a null reply falls back to it.
				if(stringResponse!=null)
				{
					final UserBioParser mUserbio = new UserBioParser();
					if(mUserbio.parse(stringResponse))
							userbio=mUserbio.getItems();
					else
						userbio=null;
				}			
				else
				{
					new FacebookGraph();
					stringResponse=FacebookGraph.getPageProfile((String)params[1]);
					if(stringResponse!=null)
					{						
						final PageInfoParser mPageinfo=new PageInfoParser();
							if(mPageinfo.parse(stringResponse))
							{
								
								userbio=mPageinfo.getItems();
							}
							else
								userbio=null;
					}
					else
						userbio=null;				 
				}
				
				return userbio;
				
		}		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		
		final List userbio = (List) result;
		
		if(bioHolder!=null)
		{
			if(userbio!=null)
			{
				
				message = Message
					.obtain(bioHolder.handler,
							6404,
							0,0,userbio);			
				bioHolder.handler.sendMessage(message);
			}
			else
			{
				message = Message
					.obtain(bioHolder.handler,
							3404,
							0,0,"");			
				bioHolder.handler.sendMessage(message);
		
			}
		}
		else if(pageHolder!=null)
		{
			if(userbio!=null)
			{
				
				message = Message
					.obtain(pageHolder.handler,
							6404,
							0,0,userbio);			
				pageHolder.handler.sendMessage(message);
			}
			else
			{
				message = Message
					.obtain(pageHolder.handler,
							3404,
							0,0,"");			
				pageHolder.handler.sendMessage(message);
		
			}
		}

	}

}
