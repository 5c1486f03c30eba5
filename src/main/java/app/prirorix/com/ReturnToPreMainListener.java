/*
 * Dialog button handler that finishes this activity and relaunches Splashbook, reusing an existing
 * instance and clearing whatever sits above it in the task.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.content.Intent;

import app.fastpro.com.R;

/**
 * Returns to Splashbook with the "damain" extra and the dialog animations.
 */
final class ReturnToPreMainListener implements android.content.DialogInterface.OnClickListener {
	
	final Hackbook activity;

	ReturnToPreMainListener(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		Intent i = new Intent(activity, Splashbook.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("damain", "si");
		activity.startActivity(i);
		// Called after startActivity so the custom enter and exit animations apply to this
		// transition.
		activity.overridePendingTransition(R.anim.indialogz,
				R.anim.outdialogz);
		
		
	}
}
