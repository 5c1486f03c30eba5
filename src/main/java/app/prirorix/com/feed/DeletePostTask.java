/*
 * Deletes an object in the background, then reports the outcome with a toast. On success it also
 * hides the post's view and plays an exit animation on it. The params are object id, context,
 * dialog and post view. They are stored in fields during doInBackground so that onPostExecute can
 * use them on the UI thread.
 */
package app.prirorix.com.feed;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.prirorix.com.FacebookGraph;
import app.fastpro.com.R;

public final class DeletePostTask extends AsyncTask
{
	
	private Context context;
	private Dialog dialog;
	private View postView;
	
	private Boolean deletePost(Object... params)
	{
	
		try {
			context=(Context)params[1];
			dialog=(Dialog) params[2];
			postView=(View)params[3];
			
			final FacebookGraph mFacebook2 = new FacebookGraph();
	
			return FacebookGraph.deleteObject((String) params[0]);
				 		
		} catch(Exception e)
		{ 
			// Any exception, including a bad cast, is reported as a failed deletion.
			return false;
		}
	}
	@Override
	protected Object doInBackground(Object... params)
	{
		return deletePost(params);
	}
	
	@Override
	protected void onPostExecute(Object paramsAll) 
	{
		final Boolean mytruefalse=(Boolean) paramsAll;
		
		try {
			if(mytruefalse)
	 		{
	 			Toast.makeText(context,context.getString(R.string.delete_post)+" "+
	 					context.getString(R.string.ok), 1).show();
	 			
	 			Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.reversedoutdialogz);
	 			// reset rewinds the loaded animation before it is started on the view.
	 			anim.reset();
	 			postView.setVisibility(View.GONE);
	 			postView.startAnimation(anim);
	 		}
	 		else
	 			Toast.makeText(context,context.getString(R.string.error), 1).show();
	 			
	 		// The dialog is cancelled on both outcomes, but an exception earlier in this block
	 		// skips the cancel.
	 		dialog.cancel();
		} catch (Exception e) {
		}
		
	}
	
}
