/*
 * Runs on the fragment's handler after a comment is posted. It dismisses the progress dialog if
 * the fragment is not finishing, clears the comment box, reloads through PageListLoader and shows
 * a "Posted!" toast.
 */
package app.prirorix.com;

import android.widget.Toast;

final class PostSuccessRunnable2 implements Runnable {
	private final PostCallback2 callback;

	PostSuccessRunnable2(PostCallback2 cb) {
		this.callback=cb;
	}

	@Override
	public void run() {
		
		  if(!callback.fragment.isFinishing() && callback.fragment.progressDialog!=null)
			     callback.fragment.progressDialog.dismiss();
			    
		callback.fragment.commentInput.setText("");
		
		new PageListLoader(callback.fragment, (byte) 0).execute();		
				Toast.makeText(callback.fragment.getApplicationContext(), "Posted!",
						Toast.LENGTH_LONG).show();
	}
}
