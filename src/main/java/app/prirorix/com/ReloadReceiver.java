/*
 * Calls the activity's updateCacheMode for every broadcast it receives, without checking the
 * action or the extras.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReloadReceiver extends BroadcastReceiver {
	final Hackbook activity;

	ReloadReceiver(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.updateCacheMode();
	}

}
