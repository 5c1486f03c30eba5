/*
 * Sets the widget's rotation to -90 degrees and reloads the image after 100 ms, but only when a
 * file path exists.
 */
package app.prirorix.com;

import android.os.Handler;
import android.view.View;

final class RotateLeftClickListener implements View.OnClickListener {
    final SharePhotoWidget widget;

    RotateLeftClickListener(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        if (widget.filePath != null) {
            widget.rotation = -90F;
            new Handler().postDelayed(new RotateLeftRunnable(this), 100L);
        }
    }
}
