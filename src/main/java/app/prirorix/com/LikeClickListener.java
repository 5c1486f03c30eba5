/*
 * Handles a tap on the like-count button. After showing the fragment's progress dialog, it starts
 * a PeopleGridTask with the post id, the activity and that dialog. Exceptions are silently
 * ignored.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import app.prirorix.com.feed.PeopleGridTask;
import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class LikeClickListener implements OnClickListener
{
	private final Post post;
	final PostDetailFragment fragment;
	LikeClickListener(PostDetailFragment qs1, Post g1) {
		super();
		fragment = qs1;
		post = g1;
	}

	@Override
	public void onClick(View v) {		
		try{
			fragment.progressDialog = new Dialog(fragment.getActivity(), R.style.PauseDialog);
	    	fragment.showProgressDialog();

			PeopleGridTask peopleTask = new PeopleGridTask();
			// fragment.progressDialog is read after showProgressDialog has replaced it, so the
			// task gets the dialog that is actually on screen. The thread pool keeps the task from
			// waiting behind other AsyncTasks on API 11 and up.
			if(Build.VERSION.SDK_INT>=11)peopleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,post.id,  fragment.getActivity(), fragment.progressDialog);
			else peopleTask.execute(post.id,  fragment.getActivity(), fragment.progressDialog);
		}catch(Exception e){}	
	}
}
