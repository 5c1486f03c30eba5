/*
 * Opens ImageView_News with the post's icon as the urlPhoto extra, using the same slide transition
 * as the other screens; PostDetailTask attaches it only when the icon is longer than two
 * characters.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class PhotoClickListener4 implements View.OnClickListener{
	 final PostDetailTask outer;
    private final Post post ;
    PhotoClickListener4(PostDetailTask task,Post posti) {
     outer = task;
     post=posti;
    }
    public final void onClick(View v) {
  	   Intent iPhoto = new Intent(outer.fragment, ImageView_News.class); 
         iPhoto.putExtra("urlPhoto", post.icon);
    	 outer.fragment.startActivity(iPhoto);
    	 outer.fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    	
    }
   
}
