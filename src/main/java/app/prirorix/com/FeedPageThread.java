/*
 * Parses one page of a feed response on its own thread and reports it through ListCallback. Each
 * element of the response's data array goes through FeedParser.parseItem with the data and more
 * flags. The trimmed paging next URL is passed along with the parsed items. A parse failure or an
 * error object in the response is reported as onLoaded(null, null), and the callback runs on this
 * worker thread, not the UI thread.
 */
package app.prirorix.com;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedPageThread extends Thread {
	final FacebookTaskStarter stateHolder;
	private final String responseText;
	private final Context context;
	private final String data;
	private final boolean more;
	private final ListCallback callback;
	FeedPageThread(FacebookTaskStarter loader,String responseText,Context context, String data, boolean more,ListCallback callback) {
		stateHolder=loader;
		this.responseText=responseText;
		this.context=context;
		this.data=data;
		this.more=more;
		this.callback=callback;	
	}	

	public final void run() {
		boolean loaded=false;
		try {
			
			String nextPageURL=null;
			FeedParser fp = new FeedParser(responseText,context);
			JSONObject responseO = new JSONObject(responseText);
			JSONArray fd = responseO.getJSONArray("data");
			// A missing paging block leaves nextPageURL null and parsing carries on.
			try { 
			  JSONObject paging=responseO.getJSONObject("paging");
			  // keep only the part of the next-page URL after the graph host prefix
			  nextPageURL=paging.getString("next").toString().substring(27);
			  } catch(Exception e){}
			if(fd != null){
				Integer iSize = fd.length();
			    for(int i = 0; iSize.intValue() > i; i++){
			        JSONObject item = fd.getJSONObject(i);
			        fp.parseItem(item,data,more);
	   			    }
			}		
			
	 	    loaded=true;
	 	    callback.onLoaded(fp.getFeedItems(), nextPageURL);
			
		} catch (Exception e) {
		}
		
		// an error response is reported as an empty result
		try
		{
			// This runs after every attempt. When parsing failed and there is no error object, the
			// catch below still sends one null report; a successful parse with no error key sends
			// nothing more.
			JSONObject responseO = new JSONObject(responseText);
			JSONObject error = responseO.getJSONObject("error");
			loaded=true;
		 	callback.onLoaded(null, null);
			 
		} catch (Exception e) {
			if(!loaded){
				callback.onLoaded(null, null);
			}
		}
	}

}
