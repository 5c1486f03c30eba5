/*
 * Deletes an object in the background and then updates the news feed. When the call gave any
 * result, it removes the item at the given position from the adapter and refreshes it. The params
 * are object id, adapter, position and dialog.
 */
package app.prirorix.com.feed;

import android.app.Dialog;
import android.os.AsyncTask;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.NewsFeedAdapter;

public final class RemoveItemTask extends AsyncTask
{
	
	private NewsFeedAdapter adapter;
	private Integer position;
	private Dialog dialog;
	
	private Boolean removeItem(Object... params)
	{
		try {
			
			final String objectId=(String)params[0];
			adapter=(NewsFeedAdapter)params[1];
			position=(Integer)params[2];
			dialog=(Dialog)params[3];
			
			final FacebookGraph mFacebook2= new FacebookGraph();
			return FacebookGraph.deleteObject(objectId);
			 
			
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return removeItem(params);
	}
	
	
	@Override
	protected void onPostExecute(Object paramsAll) 
	{
		try {
			
			Boolean mytruefalse=(Boolean) paramsAll;
			dialog.dismiss();
			
			// Only a null result, which comes from an exception, skips removal; a false result
			// from deleteObject still removes the row.
			if(mytruefalse!=null)
	 		{
	 			adapter.removeItem(position.intValue());
	 			adapter.notifyDataSetChanged();			 
	 		}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
