/*
 * Shows the progress dialog and starts PeopleDialogTask for the post's id; that task dismisses the
 * dialog and, when the list isn't empty, shows the people grid.
 */
package app.prirorix.com;

import android.view.View;

import app.prirorix.com.model.Post;

final class LikeClickListener2 implements View.OnClickListener{
	 final PostDetailTask outer;
     private final Post post ;
     LikeClickListener2(PostDetailTask task,Post posti) {
      outer = task;
      post=posti;
     }
     public final void onClick(View v) {
    	 try{
 	    	outer.fragment.showProgressDialog();
 	    	new PeopleDialogTask(outer.fragment).execute(post.id);
    	 }
    	 catch(Exception e){}
    		
   
     }
     
 }
