/*
 * Opens UserExplorer as a user profile for the post's picture value, which loadPost set to the
 * owner's id or the post's own id.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class UserPicClickListener3 implements View.OnClickListener{
	 final PostDetailTask outer;
     private final Post post ;
     UserPicClickListener3(PostDetailTask task,Post posti) {
      outer= task;
      post=posti;
     }
     public final void onClick(View v) {
    	 try{
 	     	Intent explorer=new Intent(outer.fragment, UserExplorer.class);
 	     	 explorer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 	        explorer.putExtra("userID", post.picture);
 	        explorer.putExtra("category", "user");
 	        // userName is two spaces when link is not null, and left out otherwise.
 	        if (post.link!=null)
 	        explorer.putExtra("userName", "  ");
 	        outer.fragment.startActivity(explorer);
 	        outer.fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    	 }
    	 catch(Exception e){ }
    	 
     }
     
 }
