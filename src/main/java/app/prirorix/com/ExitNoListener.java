package app.prirorix.com;

import android.view.View;

/**
 * "No" of ShareTextPageAdmin's leave dialog: closes the dialog and stays, so the next back asks
 * again.
 */
final class ExitNoListener implements View.OnClickListener {

    final ShareTextPageAdmin admin;

    ExitNoListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onClick(View v) {
        admin.confirmDialog.dismiss();
        admin.confirmDialogShown = false;
    }
}
