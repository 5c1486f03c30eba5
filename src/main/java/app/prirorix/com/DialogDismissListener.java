/*
 * Dialog button listener built with a BaseFacebookWebViewActivity, which it keeps in the activity
 * field.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

final BaseFacebookWebViewActivity activity;

DialogDismissListener(BaseFacebookWebViewActivity basefacebookwebviewactivity) {
    activity = basefacebookwebviewactivity;
}

@Override
public final void onClick(DialogInterface dialog, int i) {
        
}
}
