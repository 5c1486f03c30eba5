/*
 * Shows the posted toast, then reloads the current photo's comment list so the new comment
 * appears.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class PostSuccessRunnable implements Runnable {
	final PostCallback callback;

	PostSuccessRunnable(PostCallback thiscallback) {
		this.callback =  thiscallback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.groups.getApplicationContext(), callback.groups.getString(R.string.posted), Toast.LENGTH_LONG).show();
		try {
			// The two trailing nulls are never read, since doInBackground uses only the first two
			// arguments.
			new CommentsLoadTask2(callback.groups, (byte) 0).execute(callback.groups.currentId, callback.groups.commentsList, null, null);
		}
		catch (Exception ex) {};
	}
}
