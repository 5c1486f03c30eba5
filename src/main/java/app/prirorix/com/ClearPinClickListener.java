/*
 * Clears the PIN being typed on the Security screen by resetting both the visible field and the
 * stored enteredCode to empty.
 */
package app.prirorix.com;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearPinClickListener implements OnClickListener {

	final Security security;

	ClearPinClickListener(Security security1) {
		security = security1;
	}

	@Override
	public final void onClick(View view) {
		try {
			// The 80 ms vibration is best effort; if it fails, the PIN is still cleared.
			security.vibrator.vibrate(80);
		} catch (Exception exception) {
		}
		security.pinInput.setText("");
		security.enteredCode = "";
	}
}
