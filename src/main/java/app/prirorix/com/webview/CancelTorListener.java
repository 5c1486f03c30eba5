package app.prirorix.com.webview;

import android.content.DialogInterface;

/**
 * Listener, whith which the user can choose if Tor should not be started
 */

final class CancelTorListener implements DialogInterface.OnClickListener {

	final TorHelper owner;

	CancelTorListener(TorHelper thelper) {
		owner = thelper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// don't start tor
		return;
	}

}
