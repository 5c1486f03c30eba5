/*
 * Runs on the UI handler once logout reports back. It calls PendingQueues.flushQueued, finishes
 * the activity and relaunches Splashbook, clearing activities above it.
 */
package app.prirorix.com;

import android.content.Intent;

final class LoginResultRunnable implements Runnable {

	final LoginResultListener loginListener;
	
	LoginResultRunnable(LoginResultListener b) {
		this.loginListener=b;
	}
	
	public void run() {
		PendingQueues.flushQueued();
		loginListener.activity.finish();
		Intent starter = new Intent(loginListener.activity, Splashbook.class);
		starter.addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		loginListener.activity.startActivity(starter);
	}
}
