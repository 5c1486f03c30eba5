/*
 * Delayed step of the right rotation, run from RotateRightClickListener's handler; it calls
 * SharePhotoWidget.reloadImage on the widget.
 */
package app.prirorix.com;

final class RotateRightRunnable implements Runnable {

    final RotateRightClickListener clicker;

    RotateRightRunnable(RotateRightClickListener clicker) {
        this.clicker = clicker;
    }

    @Override
    public final void run() {
        SharePhotoWidget.reloadImage(clicker.widget);
    }
}
