/*
 * On click, only dismisses the ShareText save-or-quit dialog, leaving the screen and its draft
 * untouched.
 */
package app.prirorix.com;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {

    final ShareText text;

    DismissClickListener3(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        text.saveQuitDialog.dismiss();
    }
}
