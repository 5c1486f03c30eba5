/*
 * A clickable span over a tagged user in a post title. PostDetailTask gives it the user id and
 * name through setUrlAndLabel, and a click opens UserExplorer as a user with that id and with the
 * name as userName.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.controller.LinkSpan;
import app.fastpro.com.R;

final class UserLinkSpan extends LinkSpan{
	 final PostDetailTask outer;
     UserLinkSpan(PostDetailTask task) {
      outer=task;
     }
     
     @Override
     public void onClick(View widget) {
    try{
     String userID = getUrl();
	   	Intent explorer=new Intent(outer.fragment, UserExplorer.class);
	   	   explorer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   	   explorer.putExtra("userID", userID);
	   	   explorer.putExtra("category", "user");
	   	   explorer.putExtra("userName", getLabel());
	   	 outer.fragment.startActivity(explorer);
	   	 outer.fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
     }
     catch(Exception e){}
    } 
  };
