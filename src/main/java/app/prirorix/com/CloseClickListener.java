/*
 * Closes the SharePhotoWidget activity when the attached view is clicked, with no other action.
 */
package app.prirorix.com;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final SharePhotoWidget widget;

    CloseClickListener(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        widget.finish();
    }
}
