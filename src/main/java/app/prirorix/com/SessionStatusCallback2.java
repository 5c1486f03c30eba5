/*
 * Session status callback that first passes every change to Hackbook.onSessionStateChange. It then
 * finishes the activity and relaunches Splashbook above a cleared stack, using a bottom-in,
 * left-out animation. Every state, OPENED_TOKEN_UPDATED included, leads to the same restart.
 */
package app.prirorix.com;

import android.content.Intent;

import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

final class SessionStatusCallback2 implements StatusCallback {
	final Hackbook activity;
	
	SessionStatusCallback2(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Hackbook.onSessionStateChange(session,state);
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				activity.finish();
				Intent i = new Intent(activity, Splashbook.class);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);
				// Follows startActivity so the animation pair applies to the launch.
				activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
			} else {
				activity.finish();
				Intent i = new Intent(activity, Splashbook.class);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
			}
	}
}
