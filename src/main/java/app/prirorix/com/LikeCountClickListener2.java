/*
 * On click, shows the owner's progress dialog and runs LikeTask. Its arguments are the post id,
 * the ilike view, the static user id and access token, the progress dialog and the owner, in that
 * order.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.TextView;

import app.prirorix.com.feed.LikeTask;
import app.prirorix.com.model.Post;

final class LikeCountClickListener2 implements View.OnClickListener{
	 final PostDetailTask outer;
    private final Post post ;
    private final TextView ilike;
    LikeCountClickListener2(PostDetailTask task,Post posti,TextView idON) {
     outer = task;
     post=posti;
     ilike=idON;
    }
    public final void onClick(View v) {
    	try{
     	    outer.fragment.showProgressDialog();
     	    new LikeTask().execute(post.id,ilike,notificationFragment.userId,notificationFragment.accessToken,outer.fragment.progressDialog,outer.fragment);
        }
    	catch(Exception e){}
    }
    
}
