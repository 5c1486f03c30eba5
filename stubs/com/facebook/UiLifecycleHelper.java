/*
 * Stand-in for the social network SDK 3.x class com.facebook.UiLifecycleHelper: ties an
 * activity's lifecycle to the active Session of the sign-in stand-in. The status callback is
 * attached to the active session while the activity is resumed, a session saved in the instance
 * state is restored when none is active, and results are forwarded to the active session.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null && savedInstanceState != null) {
			Session restored = Session.restoreSession(activity, null, callback, savedInstanceState);
			if (restored != null)
				Session.setActiveSession(restored);
		}
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null)
			session.addCallback(callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null)
			session.removeCallback(callback);
	}

	public void onDestroy() {
	}
}
