/*
 * Shows a long "error" toast on the listener's activity unless it is finishing; as a Runnable it
 * can be posted to a Handler.
 */
package app.prirorix.com;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
	
	final ImageUploadClickListener owner;

	ErrorToastRunnable(ImageUploadClickListener owner){
		this.owner=owner;
		
	}
	
	@Override
	public final void run() {
		Toast toast = Toast
		.makeText(owner.activity,
				"error",Toast.LENGTH_LONG);
	
if (!(owner.activity.isFinishing()))toast.show();
	}
}
