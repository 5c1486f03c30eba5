/*
 * Shows the progress dialog and reloads comments through CacheLoadTask with only the post id, so
 * the comments are fetched again rather than taken from posti.source.
 */
package app.prirorix.com;

import android.view.View;

import app.prirorix.com.model.Post;

final class RefreshClickListener implements View.OnClickListener{
	 final PostDetailTask outer;
     private final Post post ;
     RefreshClickListener(PostDetailTask task,Post posti) {
      outer = task;
      post=posti;
     }
     public final void onClick(View v) {
    	 try{
 	    	outer.fragment.showProgressDialog();
 	    	new CacheLoadTask(outer.fragment).execute(post.id);
    	 }
    	 catch(Exception e){}
    		
   
     }
     
 }
