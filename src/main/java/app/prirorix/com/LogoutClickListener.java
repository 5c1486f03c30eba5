/*
 * Logs out from the Security screen. After a short vibration, the screen finishes and the splash
 * activity starts with the extra "logout" set to "yes", using a dialog-style transition.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.fastpro.com.R;

final class LogoutClickListener implements OnClickListener {

	final Security security;

	LogoutClickListener(Security security1) {
		security = security1;
	}

	@Override
	public final void onClick(View view) {
		try {
			security.vibrator.vibrate(80);
		} catch (Exception exception) {}
		// finish() only schedules closing, so this activity can still start the next one as its
		// context.
		security.finish();
		Intent intent = new Intent(security, Splashbook.class);
		intent.putExtra("logout", "yes");
		security.startActivity(intent);
		security.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}
}
