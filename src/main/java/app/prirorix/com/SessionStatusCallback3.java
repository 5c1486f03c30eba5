/*
 * Forwards every Facebook session state change to PreferencesFragment.onSessionStateChange; only
 * OPENED_TOKEN_UPDATED also requests the user id again, and the exception argument is ignored.
 */
package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

 final class SessionStatusCallback3 implements Session.StatusCallback
{
	final PreferencesFragment fragment;
	
	SessionStatusCallback3(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}
     @Override
     
     public final void call(Session session, SessionState state, Exception exception) {
         PreferencesFragment.onSessionStateChange(session, state);
         if(state==SessionState.OPENED_TOKEN_UPDATED){
        	 fragment.requestUserId();
         }
     }
}
