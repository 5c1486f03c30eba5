package app.prirorix.com.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listener, whith which the user can choose if Tor should be started
 */

final class StartTorListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	final TorHelper owner;

	StartTorListener(TorHelper thelper, Activity act) {
		owner = thelper;
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Ask Orbot to start Tor
		Intent goToMarket = new Intent("org.torproject.android");
		goToMarket.setAction("org.torproject.android.START_TOR");
		activity.startActivityForResult(goToMarket, 80010);
		return;
	}
}
