/*
 * Click handler that acts only when the news list is at the top. If the application object holds
 * every key in Hackbook.sessionPermissions, it opens ShareText with a transition. Otherwise it
 * asks the active session for those publish permissions. When the list is not at the top, the
 * click scrolls it back to the top.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import com.facebook.Session;
import com.facebook.Session.Builder;
import com.facebook.Session.NewPermissionsRequest;

final class PublishPermissionClickListener implements View.OnClickListener {
	
	final Hackbook activity;

	PublishPermissionClickListener(Hackbook authcallback) {
		this.activity=authcallback;
	}

	@Override
	public void onClick(View v) {
		if (activity.scrollController.getAtTop()) {
			if (((UILApplication) activity.getApplication())
					.containsAllKeys(Hackbook.sessionPermissions)) {
				Intent starter = new Intent(activity, ShareText.class);
				activity.applyExitTransition();
				activity.startActivityWithTransition(starter);
			} else if (activity != null) {
				try {
					// Moves the activity's session callback from the active session to a new
					// session built on the switch-user token cache; any exception is ignored.
					Session.getActiveSession().removeCallback(
							activity.sessionCallback);
					Session session = new Builder(activity)
							.setTokenCachingStrategy(
									Utility.switchUserSlot.getTokenCache()).build();
					session.addCallback(activity.sessionCallback);
					Session.getActiveSession()
							.requestNewPublishPermissions(
									new NewPermissionsRequest(
											activity,
											Hackbook.sessionPermissions)
											.setCallback(new PermissionKeysCallback(activity,
													Hackbook.sessionPermissions)));
				} catch (Exception e) {
				}
			}
		} else {
			activity.newsList.setSelection(0);
		}
	}

}
