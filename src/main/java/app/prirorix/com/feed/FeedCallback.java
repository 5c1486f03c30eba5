/*
 * Handles one Graph feed response: every post in its data array goes to the owning FeedLoader's
 * parsePost, then the loader's shared operation list is applied to the news provider. That list is
 * not cleared here, so each apply also carries inserts queued by earlier responses.
 */
package app.prirorix.com.feed;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedCallback implements Request.Callback{

	final FeedLoader owner;
	
	FeedCallback(FeedLoader o){
		owner=o;
	}
	@Override
    public final void onCompleted(Response response) {
		
		// With no graph object, nothing is parsed or applied.
		if (response.getGraphObject()==null)
			return;
		JSONObject jobj =response.getGraphObject().getInnerJSONObject();
		
		try{
		
		JSONArray jsonarray=jobj.getJSONArray("data");
		
		if(jsonarray!=null){
		
			Integer c=jsonarray.length();
			
			for(int i=0;i<c;i++){
				try {
					owner.parsePost(jsonarray.getJSONObject(i));
				
				
				}catch(Exception e){
					e.printStackTrace();
				
				}			
			}
		
		}
		
		}catch(Exception e){
			e.printStackTrace();
		
		}		
		
		try{
			owner.context.getContentResolver().applyBatch("app.fastpro.com.NEWS.contentprovider", owner.operations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		
		

	}
	
}
