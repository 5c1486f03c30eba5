/*
 * Dialog button handler that calls PendingQueues.flushPending and then starts a LogoutThread. That
 * thread's listener later relaunches Splashbook. Any exception raised while starting is swallowed.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class StartSyncClickListener implements android.content.DialogInterface.OnClickListener {
	
	final Hackbook activity;

	StartSyncClickListener(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			PendingQueues.flushPending();
			FacebookTaskStarter context = new FacebookTaskStarter(Utility.facebook);
			Hackbook activity = this.activity;
			// The byte argument only selects the package-visible constructor.
			LoginResultListener listener = new LoginResultListener(this.activity, (byte) 0);
			new LogoutThread(context, activity, listener).start();
		} catch (Exception e0) {
		}
	}
}
