package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import com.facebook.Session;

/**
 * Dismisses the given dialog on click. When the flag is set, it moves sessionCallback off the
 * active session onto a newly built session that uses the switch-user slot's token cache. It then
 * asks the active session for publish permissions, with PermissionKeysCallback handling the
 * result.
 */
final class PublishPermissionClickListener2 implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    private final Dialog dialog;
    private final boolean requestPublishPermission;
    
    PublishPermissionClickListener2(NewsReadingFragment parent, Dialog cDialog, boolean cRequestPublishPermission)
    {
        fragment = parent;
        dialog = cDialog;
        requestPublishPermission = cRequestPublishPermission;
    }

    @Override
    public void onClick(View arg0) 
    {
        // The dialog is dismissed on every click, whether or not permissions are requested.
        dialog.dismiss();
         if(requestPublishPermission)
        {
            try
            {
                    // Any exception in this block, including a null active session, is caught and
                    // printed, and no permission request is made.
                    Session.getActiveSession().removeCallback(NewsReadingFragment.sessionCallback);

             Session.Builder builder = new Session.Builder(fragment);
             builder.setTokenCachingStrategy(Utility.switchUserSlot.getTokenCache());

             Session session = builder.build();

             session.addCallback(NewsReadingFragment.sessionCallback);

             // Publish permissions are requested on the active session, not on the session built
             // above. The requested keys are recorded on the application once it is granted.
             Session.getActiveSession().requestNewPublishPermissions(new Session.NewPermissionsRequest(fragment, NewsReadingFragment.publishPermissions)
                     .setCallback(new PermissionKeysCallback(fragment, NewsReadingFragment.publishPermissions)));
            }
            catch(Exception ex){
                ex.printStackTrace();
             }
        }
    }

}
