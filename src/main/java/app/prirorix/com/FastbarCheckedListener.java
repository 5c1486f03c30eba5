/*
 * Writes a checkbox's checked state to the "fastbar" preference on every change; commit writes
 * synchronously on the calling thread.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class FastbarCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	
	final Hackbook activity;

	FastbarCheckedListener(Hackbook s) {
		this.activity=s;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.appPrefs.edit().putBoolean("fastbar", isChecked).commit();

	}

}
