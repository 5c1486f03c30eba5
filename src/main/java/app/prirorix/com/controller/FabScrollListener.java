/*
 * Wraps a list's scroll listener to swap a floating button's icon by scroll position: the edit
 * icon while the first visible row is below threshold, an up arrow once it reaches it. Each
 * crossing of the threshold flips atTop, sets the matching icon and, except on SDK level 11 or
 * lower, plays a scale-up animation whose frames redraw the button through
 * InvalidateUpdateListener. Every scroll event is then passed on to the optional delegate.
 */
package app.prirorix.com.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;

import app.fastpro.com.R;

public final class FabScrollListener
        implements AbsListView.OnScrollListener {
    final ImageView fab;
    private final AbsListView.OnScrollListener delegate;
    /**
     * Must be non-null, since onScroll unboxes it for the comparison.
     */
    private Float threshold;
    private boolean atTop;
    private boolean legacy;
    public Boolean enabled;

    public FabScrollListener(ImageView anAddFab, AbsListView.OnScrollListener anOnScrollListener, Float aThreshold) {
        this.fab = anAddFab;
        delegate = anOnScrollListener;
        threshold = aThreshold;
        if (Build.VERSION.SDK_INT <= 11) {
            legacy = true;
        } else {
            legacy = false;
        }
        // Starting at the top with the edit icon matches what onScroll expects, so a first scroll
        // near the top changes nothing.
        atTop = true;
        enabled = false;
        anAddFab.setImageResource(R.drawable.ic_edit);
    }

    private void animateScale(Float aFloat) {
        // Both axes grow from 0.3 to the target over 800 ms; the overshoot interpolator briefly
        // passes the target before settling.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fab, "scaleX", 0.3F, aFloat.floatValue());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fab, "scaleY", 0.3F, aFloat.floatValue());
        scaleX.setDuration(800);
        scaleY.setDuration(800);
        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.play(scaleX).with(scaleY);
        // Listening on one axis is enough because both animators run together in the same set.
        scaleX.addUpdateListener(new InvalidateUpdateListener(this));
        scaleAnimation.start();
    }

    public final boolean getAtTop() {
        return atTop;
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        // With threshold 5, rows 0 to 4 count as the top and row 5 onward shows the arrow.
        if (firstVisibleItem < threshold) {
            // The icon and animation change only when the state flips, not on every scroll
            // callback.
            if (!atTop) {
                fab.setImageResource(R.drawable.ic_edit);
                if (!legacy) {
                    animateScale(Float.valueOf(1.0f));
                }
            }
            atTop = true;
        } else {
            if (atTop) {
                fab.setImageResource(R.drawable.arrow_up);
                if (!legacy) {
                    animateScale(Float.valueOf(1.0f));
                }
            }
            atTop = false;
        }
        // Passed on after the icon update, so the delegate gets every callback unchanged.
        if (delegate != null) {
            delegate.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (delegate != null) {
            delegate.onScrollStateChanged(absListView, scrollState);
        }
    }
}
