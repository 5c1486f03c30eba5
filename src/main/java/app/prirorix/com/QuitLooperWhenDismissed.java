package app.prirorix.com;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

/**
 * Quits the looper of the thread that shows the dialogs handed to it once the last of them is
 * closed, so that the location threads end.
 */
final class QuitLooperWhenDismissed implements DialogInterface.OnDismissListener {

    private int openDialogs;

    /** Counts the dialog as open until it is dismissed. */
    void watch(Dialog dialog) {
        openDialogs++;
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (--openDialogs == 0)
            Looper.myLooper().quit();
    }
}
