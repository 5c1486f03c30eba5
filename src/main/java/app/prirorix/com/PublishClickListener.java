/*
 * On a tap, checks whether the app holds every key in actionPermissions. If it does, opens the
 * reading screen for the row with a 1-based position, the count and the origin "0", using the
 * activity's transition methods. If it does not, it only requests the publish permissions, and the
 * row is not opened.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.Session;

final class PublishClickListener implements AdapterView.OnItemClickListener {
	final Hackbook activity;

	PublishClickListener(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			if (((UILApplication) activity.getApplication()).containsAllKeys(Hackbook.actionPermissions)) {
				Intent intent = new Intent(activity, newsCursorReadingFragment.class);
				intent.putExtra("position", pos + 1);
                intent.putExtra("size", activity.newsAdapter.getCount());
                intent.putExtra("newsfeedorigin", "0");
				// The exit transition is applied before the new screen starts.
				activity.applyExitTransition();
				activity.startActivityWithTransition(intent);
			}
			else {
				try {
					// Moves sessionCallback from the active session to a new session built with
					// the switchUserSlot token cache. The permission request itself still goes to
					// the active session.
					Session.getActiveSession().removeCallback(activity.sessionCallback);
					Session session = new Session.Builder(activity).setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache()).build();
					session.addCallback(activity.sessionCallback);
					// The keys are recorded once the request returns with the token updated.
					Session.getActiveSession().requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, Hackbook.actionPermissions)
							.setCallback(new PermissionKeysCallback(activity, Hackbook.actionPermissions)));
				}
				catch (Exception ff_e) {
				}

			}

	}
						

}
