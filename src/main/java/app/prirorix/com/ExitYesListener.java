package app.prirorix.com;

import android.view.View;

/**
 * "Yes" of ShareTextPageAdmin's leave dialog: closes the dialog and the screen.
 */
final class ExitYesListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;

    ExitYesListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onClick(View v) {
        admin.confirmDialog.dismiss();
        admin.finish();
    }
}
