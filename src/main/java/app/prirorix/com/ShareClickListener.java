/*
 * Opens ShareText with a share string built from the post's time and, when it is longer than two
 * characters, its date, joined by a space. The owner is added as picture and the message as link
 * when they are not null. Example: time Hello and date abc give Hello abc. Any failure leaves the
 * screen unchanged.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class ShareClickListener implements View.OnClickListener{
	 final PostDetailTask outer;
    private final Post post ;
    ShareClickListener(PostDetailTask task,Post posti) {
     outer = task;
     post=posti;
    }
    public final void onClick(View v) {
    	 try{
       String share;
       share = "";
       
       if (post.time!=null)
       share = post.time;
       
       if ((post.date!=null && post.date.length()>2))
      share+=" "+post.date;
       
        Intent iShare = new Intent(outer.fragment, ShareText.class);
        
       iShare.putExtra("share", share);
       
        try {
       	 if (post.owner!=null) 
       	iShare.putExtra("picture",post.owner);
       	 
       	 if (post.message!=null)
       	iShare.putExtra("link",post.message);
        } catch(Exception e) {}
       
               
     		   outer.fragment.startActivity(iShare);
     		   outer.fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    	 }
    	 catch(Exception e){ }
    	 
    	 
       
       
    }
    
}
