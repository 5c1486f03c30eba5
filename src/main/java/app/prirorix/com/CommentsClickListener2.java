/*
 * Handles a tap on the fragment's show-comments button. It opens the fragment's progress dialog,
 * then starts a NewsCacheLoadTask for the post that targets the fragment's adapter. Any exception
 * is printed and dropped.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class CommentsClickListener2 implements OnClickListener
{
	private final Post post;
	final PostDetailFragment fragment;
	CommentsClickListener2(PostDetailFragment qs1, Post g1) {
		super();
		fragment = qs1;
		post = g1;
	}

	@Override
	public void onClick(View v) {
		try
		{			
			fragment.progressDialog = new Dialog(fragment.getActivity(), R.style.PauseDialog);
	    	fragment.showProgressDialog();
			NewsCacheLoadTask commentTask =new NewsCacheLoadTask(fragment, (byte) 0);
			// On API 11 and up, plain execute runs AsyncTasks one at a time, so the thread pool
			// lets this load run beside other tasks. Null is passed where onActivityCreated passes
			// the post's cached JSON.
			if(Build.VERSION.SDK_INT>=11) commentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, post.id, null, fragment.adapter);
			else commentTask.execute(post.id, null, fragment.adapter);
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
}
