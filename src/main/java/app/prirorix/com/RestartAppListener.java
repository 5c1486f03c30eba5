package app.prirorix.com;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Finishes this activity and restarts at Splashbook, clearing the activities above it.
 */
final class RestartAppListener implements android.content.DialogInterface.OnClickListener {
	
	final Hackbook activity;

	RestartAppListener(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		Intent i = new Intent(activity,
				Splashbook.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
}
