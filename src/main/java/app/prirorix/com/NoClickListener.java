/*
 * Dismisses the dialog it was created with when tapped, and does nothing else.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class NoClickListener
    implements android.view.View.OnClickListener {

    private final Dialog dialog;

    NoClickListener(Dialog dialog1) {
        super();
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
