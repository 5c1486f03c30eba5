/*
 * Delayed step of the left rotation: reloads the widget's image through
 * SharePhotoWidget.reloadImage when run.
 */
package app.prirorix.com;

final class RotateLeftRunnable implements Runnable {

    final RotateLeftClickListener clicker;

    RotateLeftRunnable(RotateLeftClickListener clicker) {
        this.clicker = clicker;
    }

    @Override
    public final void run() {
        SharePhotoWidget.reloadImage(clicker.widget);
    }
}
