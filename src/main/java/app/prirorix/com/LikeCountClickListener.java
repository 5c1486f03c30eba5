/*
 * Handles a tap on the like label. It shows the progress dialog, makes the label unclickable and
 * starts a PublishTask. The task gets the post id, the label, the like and unlike texts, the
 * dialog and the activity. Exceptions are silently ignored.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class LikeCountClickListener implements OnClickListener
{
	private final Post post;
	final PostDetailFragment fragment;
	LikeCountClickListener(PostDetailFragment qs1, Post g1) {
		super();
		fragment = qs1;
		post = g1;
	}

	@Override
	public void onClick(View v) {		
		try{
			PublishTask shareTask;
			
			fragment.progressDialog = new Dialog(fragment.getActivity(), R.style.PauseDialog);
	    	fragment.showProgressDialog();
			
			// Turning off clicks before the task starts means a second tap cannot start another
			// PublishTask for the same post until the label is made clickable again.
			fragment.likeLabel.setClickable(false);
			shareTask = new PublishTask(fragment);
			if(Build.VERSION.SDK_INT>=11)shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,post.id, fragment.likeLabel, newsCursorReadingFragment.likeText,newsCursorReadingFragment.unlikeText, fragment.progressDialog, fragment.getActivity());		
			else shareTask.execute(post.id, fragment.likeLabel, newsCursorReadingFragment.likeText,newsCursorReadingFragment.unlikeText, fragment.progressDialog, fragment.getActivity());
		}catch(Exception e){}	
	}
}
