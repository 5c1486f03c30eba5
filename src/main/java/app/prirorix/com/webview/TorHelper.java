/*
 * Checks for the Orbot package and a running Tor process, and asks the user whether to start Tor.
 * The dialog's yes button hands the activity to StartTorListener, which sends Orbot's start
 * action, while the no button does nothing. isPackageInstalled needs the context given to the
 * constructor.
 */
package app.prirorix.com.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import app.fastpro.com.R;

public final class TorHelper {
	
	private Context context = null;
	
	/**
	 * Check if Tor is currently running
	 * 
	 * @return true if it is
	 */
	public static boolean isTorRunning() {
		// Any result other than -1 for the Orbot tor binary path counts as running.
		if (ProcessFinder.findProcessId("/data/data/org.torproject.android/app_bin/tor") != -1) {
			return true;
		} else {
			return false;
		}
	}

	public TorHelper(Context ctx) {
		context = ctx;
	}

	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which is
			// what turns the result false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	/**
	 * Asks whether Tor should be started
	 * 
	 */
	public final void showStartTorDialog(Activity activity) {
		// Ask the user if Tor should be started

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.start_orbot_);
		builder.setMessage(R.string.orbot_not_running_start_it_question);
		builder.setPositiveButton(R.string.yes, new StartTorListener(this,
				activity));
		builder.setNegativeButton(R.string.no, new CancelTorListener(this));
		builder.show();
	}

	public final boolean isOrbotInstalled() {
		return isPackageInstalled("org.torproject.android");
	}
}
