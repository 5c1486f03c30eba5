/*
 * Loads a post's comments off the UI thread and then refreshes the owner's comment adapter.
 * doInBackground hands its arguments to loadCache. loadCache takes a JSON string passed as the
 * second argument, or fetches one by post id, then parses it and stores the list in
 * fragment.comments. onPostExecute then dismisses the progress dialog and copies that list into
 * commentsAdapter.
 */
package app.prirorix.com;

import android.os.AsyncTask;

import app.prirorix.com.model.Comment;

final class CacheLoadTask extends AsyncTask<Object, Void, Boolean> {
 final notificationFragment fragment;

 /**
  * A missing second argument throws, and the exception is swallowed, so the comments are fetched
  * from the network instead; the refresh button passes only the id.
  */
 protected Boolean loadCache(Object... urls) {
     String commentsJson=null;
	try{
  		commentsJson=(String)urls[1];
  }
 catch(Exception e){}
	try {
		if (commentsJson==null){
     		new FacebookGraph();
   	     commentsJson=FacebookGraph.getPostComments((String)urls[0]);
   	     // retry with the part of the id after the underscore
   	     if (commentsJson==null || commentsJson.equals("") || commentsJson.equals("false") || commentsJson.length()<20){
   	    	 String id=(String)urls[0];
   			// Example: id 123_456 gives from 3 and shortID 456. With no underscore, from is -1 and
   			// shortID is the whole id; a leading underscore gives from 0 and skips the retry.
   			int from=id.indexOf("_");
   			String shortID=id.substring(from+1);
   	    	 if (from!=0)
   	    		 commentsJson=FacebookGraph.getPostComments(shortID);
   	    	 
   	     }
   	     
         	
     	}
		// A response that is null, empty, the text false or shorter than 20 characters counts as a
		// failed load, and the method returns false.
		if ((commentsJson!=null && !commentsJson.equals("") && !commentsJson.equals("false") &&  commentsJson.length()>=20 )) {
			PostCommentParser parser=new PostCommentParser(commentsJson,fragment);
			parser.reload();
			fragment.commentsLimit=75;
			fragment.comments=parser.getItems();
			return true;
		}

	 } catch (Exception e) {
		 e.printStackTrace(); 
	 } 
	
 return false;
 }


 CacheLoadTask(notificationFragment owner){
  fragment=owner;
 }
     protected Boolean doInBackground(Object... urls) {
         return loadCache(urls);
     }

     protected void onPostExecute(Boolean result) {
    	 try{
         if (!fragment.isFinishing()) {
             fragment.progressDialog.dismiss();
         }
      
         if (result) {

 				fragment.commentsAdapter.clear();
 				// ArrayAdapter.addAll exists only from API 11, so older devices add the comments
 				// one at a time.
 				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
 				fragment.commentsAdapter.addAll(fragment.comments);
 				else

             	for (Comment e:fragment.comments)
             		  fragment.commentsAdapter.add(e);

                 fragment.commentsAdapter.notifyDataSetChanged();
         }
     }
     catch(Exception e){}
     }
 }
