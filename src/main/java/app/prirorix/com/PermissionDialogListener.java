/*
 * Handles the OK button of the error dialog built by PublishTask and always dismisses that dialog.
 * Only when built with retry set does it do more. It moves the shared session callback onto a
 * newly built Session that uses the switched user's token cache, then asks the active session for
 * publish permissions.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import com.facebook.Session;

final class PermissionDialogListener implements View.OnClickListener {
    final PublishTask owner;
    private final Dialog dialog;
    private final boolean retry;

    PermissionDialogListener(PublishTask task, Dialog dialog, boolean retry) {
        this.owner = task;
        this.dialog = dialog;
        this.retry = retry;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
        if (!this.retry) {
            return;
        }
        try {
            Session session = Session.getActiveSession();
            session.removeCallback(newsCursorReadingFragment.sessionCallback);
            session = new Session.Builder(this.owner.context).setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache()).build();
            session.addCallback(newsCursorReadingFragment.sessionCallback);
            // The request's result goes to a PermissionKeysCallback for the same activity and
            // permission list. Any exception is only logged.
            Session.getActiveSession().requestNewPublishPermissions(new Session.NewPermissionsRequest(this.owner.fragment.getActivity(), newsCursorReadingFragment.publishPermissions)
                    .setCallback(new PermissionKeysCallback(this.owner.fragment.getActivity(), newsCursorReadingFragment.publishPermissions)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
