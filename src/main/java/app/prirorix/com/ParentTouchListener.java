/*
 * On any touch, asks the photo pager's parent not to intercept the current touch sequence, so the
 * pager keeps its swipes. Returning false lets the event continue to the view's own handling.
 */
package app.prirorix.com;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

final class ParentTouchListener implements View.OnTouchListener {
    final PostDetailFragment fragment;

    ParentTouchListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = this.fragment.photoPager.getParent();
        parent.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
