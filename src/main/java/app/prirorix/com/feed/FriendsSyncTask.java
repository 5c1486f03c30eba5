/*
 * Downloads the signed-in user's /me/likes in pages of 100 and inserts each entry into the friends
 * content provider as a row tagged with the current user id. fetchFriends prepares the shared
 * operations list. fetchFriendsPage then requests one page, and saveFriends queues one insert per
 * entry through addFriendOperation and applies them as one batch. A full page triggers a recursive
 * request for the next cursor. The task returns null in every case; its results only reach the
 * provider.
 */
package app.prirorix.com.feed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import app.prirorix.com.FriendsListContentProvider;
import app.prirorix.com.Utility;
import app.prirorix.com.model.Settings2;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendsSyncTask extends AsyncTask
{
	
	private Context context;
	private String token;
	
	/**
	 * Inserts queued for the current page; saveFriends clears it in a finally block after each
	 * applyBatch.
	 */
	ArrayList<ContentProviderOperation> operations;
	
	private List<Settings2> fetchFriends(Object... params)
	{
		context=(Context)params[0];
		
		try {
				operations = new ArrayList<ContentProviderOperation>();
		        // Platform compatibility is switched on here and switched off after the first
		        // response, so later pages are requested with it off.
		        Settings.setPlatformCompatibilityEnabled(true);		        
		        
			} catch(Exception e) {
				e.printStackTrace();
				return null;
			}		 		
		try {			
			String empty="";
			// An empty cursor omits the after parameter, so the first request starts at the
			// beginning, and the page counter starts at 0.
			Integer start=0;
			fetchFriendsPage(empty,start);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	 /**
	  * howMany counts the pages already requested, not entries.
	  */
	 private void fetchFriendsPage(String cursorAfter,Integer howMany) throws JSONException 
	 {		 
		 
		 	Integer counter=howMany;
		 	String cursor=cursorAfter;
		 
		        Bundle params = new Bundle();
		        String commentUrl="/me/likes";
		        params.putString("pretty", "0");
		        params.putString("limit", "100");
		        if(!cursor.isEmpty())
		        {
			        params.putString("after",cursor);
		        }
		        // Sends a locale such as en_US built from the device's default language and
		        // country.
		        params.putString("locale",Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry());
		        	Request friendsRequest=Request.newGraphPathRequest(Session.getActiveSession(), commentUrl, null);
		        	friendsRequest.setVersion("v2.4");
		        	friendsRequest.setParameters(params);
		        	Response response = Request.executeAndWait(friendsRequest);
		        	Settings.setPlatformCompatibilityEnabled(false);
		        	// A response whose raw body is empty or the literal false counts as no data
		        	// and ends paging.
		        	final boolean goodResponse=(response != null && !response.getRawResponse().equals("") && !response.getRawResponse().equals("false"));
		        	if(goodResponse)
					{	        	
		        	JSONObject paging=response.getGraphObject().getInnerJSONObject();
			        JSONArray friendsList = response.getGraphObject().getInnerJSONObject().getJSONArray("data");	        
			        Integer  allSize=friendsList.length();	        
			        // Each page's entries are saved once; each call applies only the operations
			        // queued for this page.
			        saveFriends(friendsList, allSize);			        	        
			        // a full page means more may follow; stop after 20 pages
			        if(allSize>99)
					{						
						// counter is 0 on the first page and each recursion passes counter plus 1,
						// so at most 21 requests are made; the call with counter 20 does not
						// recurse.
						if(counter<20)
						{
							// If paging or cursors is missing, getJSONObject throws a
							// JSONException that leaves fetchFriendsPage and is caught in
							// fetchFriends, ending the sync after the pages already saved.
							cursor=paging.getJSONObject("paging").getJSONObject("cursors").optString("after","");						
							counter++;						
							fetchFriendsPage(cursor,counter);
						}
					}
			  }  
	    }  

	 /**
	  * Queues inserts for the first howMany entries of data and applies them as one batch. It
	  * returns false on a JSON error or a failed batch, but fetchFriendsPage ignores the result.
	  */
	 private boolean saveFriends(JSONArray data,int howMany) 
	 {  
	       try {  
	           
	    	   // Utility.currentUserId is read again for each page and written into every row's
	    	   // token column.
	    	   token=Utility.currentUserId;
	    	   if(data!=null)
	    	   {
	        		for (int i = 0;i<howMany; i++) 
	        		{  
        	            final JSONObject e = data.getJSONObject(i);  
        	            
        	            addFriendOperation(e);
        	           
        	          
        	        }
	        			        	
	    	   }
	    	 
	        }catch (JSONException e) 
	        {  
	            e.printStackTrace();  
	            return false;  
	        }
	       catch(Exception e)
	       {
	    	   e.printStackTrace();
	    	   return false;
	       }
	       try {
				context.getContentResolver().applyBatch("app.prirorix.com.FRIENDSPRO.contentprovider", operations);
			} catch (RemoteException | OperationApplicationException e) {
				e.printStackTrace();
				return false;
			} finally {
				operations.clear();
			}
	        return true;
	    }  
	 
	 
	 /**
	  * Builds one insert from the entry's id and name, with NA in the birthday column.
	  * withYieldAllowed lets the provider yield after this operation during a long batch. An entry
	  * missing id or name is skipped and returns false.
	  */
	 private boolean addFriendOperation(JSONObject jsonObject2)
	 {
		 try 
		 {
			 final Settings2 friend=new Settings2();
			 friend.value=jsonObject2.getString("id");
	  		friend.name=jsonObject2.getString("name");
	  		friend.key="NA";
			operations.add(ContentProviderOperation
					.newInsert(FriendsListContentProvider.CONTENT_URI)
					.withValue("friendid", friend.value)
					.withValue("friendname", friend.name)				
					.withValue("friendbday", friend.key)
					.withValue("token",token)
					.withYieldAllowed(true)
					.build());			 		
			 
		 } catch (Exception e) 
	       {  
	           e.printStackTrace();  
	           return false;  
	       } 
		 return true;
	 }
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchFriends(params);
	}
	
}
