/*
 * Wraps an Activity by passing it unchanged to the OptionsMenuHolder constructor.
 */
package app.prirorix.com;

import android.app.Activity;

public final class ActivityWrapper extends OptionsMenuHolder {
	
	protected ActivityWrapper(Activity activity) {
		super(activity);
	}
}
