package app.prirorix.com;

import android.os.Handler;
import android.view.View;

/**
 * Queues a 90-degree clockwise rotation.
 */
final class RotateRightClickListener implements View.OnClickListener {
    final SharePhotoWidget widget;

    RotateRightClickListener(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the left button, this runs even when filePath is null.
        widget.rotation = 90F;
        new Handler().postDelayed(new RotateRightRunnable(this), 100L);
    }
}
