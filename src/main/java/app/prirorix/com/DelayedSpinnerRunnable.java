package app.prirorix.com;

/**
 * Opens ShareText's profiles spinner once, to show that a post can go to a managed page, and
 * records "spinnerstarus" so it is not opened again.
 */
final class DelayedSpinnerRunnable implements Runnable {

    final ShareText text;

    DelayedSpinnerRunnable(ShareText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            if (!text.isFinishing())
                text.profilesSpinner.performClick();
            text.preferences.edit().putBoolean("spinnerstarus", true).commit();
        } catch (Exception e) {
        }
    }
}
