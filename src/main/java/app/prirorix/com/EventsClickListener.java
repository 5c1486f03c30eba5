/*
 * Switches the fragment to events mode when the application already holds every event permission
 * key, starting an AdapterLoadTask that loads the events. Otherwise it builds a new Facebook
 * session on the switch-user token cache, moves the activity's session callback onto it, and asks
 * the active session for the event permissions, with PermissionKeysCallback handling the result.
 * Any exception in the permission path is swallowed, so a failed request leaves the mode
 * unchanged.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.facebook.Session;

final class EventsClickListener implements View.OnClickListener {
	final ListsFragment fragment;

	EventsClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if(((UILApplication) fragment.getActivity().getApplication()).containsAllKeys(fragment.eventPermissions))
		{
			AdapterLoadTask z = new AdapterLoadTask(fragment);
			// From API 11 the task runs on the thread pool so it does not queue behind other
			// AsyncTasks on the serial executor.
			if (Build.VERSION.SDK_INT >= 11)
				z.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				z.execute();
			// events mode
			fragment.setMode(3);
		}
		else{
		// sessione gi creato controlla permessi
		 try {
         	// The callback is taken off the current active session and added to the newly built
         	// one, so it is registered on only one of them.
         	Session.getActiveSession().removeCallback(fragment.activity.sessionCallback);
         	
         	Session session = new Session.Builder(fragment.getActivity())
                    .setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache())
                    .build();
         	session.addCallback(fragment.activity.sessionCallback);
         	// The keys are recorded once the request returns with the token updated, so the
         	// next click goes straight to events.
         	Session.getActiveSession().requestNewPublishPermissions(
                     new Session.NewPermissionsRequest(fragment.getActivity(),  fragment.eventPermissions)
                     .setCallback(new PermissionKeysCallback(fragment.getActivity(), fragment.eventPermissions)));
		 }catch(Exception eef)
	         {
	         }
	       
		
		}

	}
}
