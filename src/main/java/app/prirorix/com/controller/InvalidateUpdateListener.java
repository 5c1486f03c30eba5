/*
 * Forces the floating button to redraw on each frame of its scale animation by invalidating it on
 * every animator update.
 */
package app.prirorix.com.controller;

import android.animation.ValueAnimator;

final class InvalidateUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {
    final FabScrollListener owner;

    InvalidateUpdateListener(FabScrollListener owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.fab.invalidate();
    }
}
