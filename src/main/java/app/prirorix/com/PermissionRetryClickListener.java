/*
 * Click handler for an error dialog's button. It always dismisses the dialog and, when it was
 * built with retry enabled, asks the active Facebook session again for the publish permissions.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import com.facebook.Session;

final class PermissionRetryClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;
	private final Dialog dialog;
	private final boolean retryOnFailure;

	PermissionRetryClickListener(newsCursorReadingFragment fragment,
			Dialog d, boolean r) {
		this.fragment = fragment;
		dialog = d;
		retryOnFailure = r;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		if (retryOnFailure) {
			try {
				// The shared session callback moves from the active session to a newly built
				// session that uses the switched user's token cache. The permission request itself
				// still goes to the active session, and PermissionKeysCallback handles the result.
				Session.getActiveSession().removeCallback(newsCursorReadingFragment.sessionCallback);
				final Session session = new Session.Builder(
						fragment)
						.setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache())
						.build();
				session.addCallback(newsCursorReadingFragment.sessionCallback);
				Session.getActiveSession().requestNewPublishPermissions(new Session.NewPermissionsRequest(
						fragment, newsCursorReadingFragment.publishPermissions)
						.setCallback(new PermissionKeysCallback(fragment, newsCursorReadingFragment.publishPermissions)));
			} catch (Exception ex) {
				// Any failure, including the exception thrown when there is no active session, is
				// printed and ignored.
				ex.printStackTrace();
			}
		}
	}
}
