/*
 * Scrolls the owner activity's newsList so the given position sits at the current first row's top
 * offset, or at 0 when the list has no rows.
 */
package app.prirorix.com;

import android.view.View;

final class ScrollPositionRestorer implements Runnable {
    private final Integer position;
    final ListPositionTask owner;
    
    ScrollPositionRestorer(final ListPositionTask owner, final Integer position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void run() {
        final View childAt = this.owner.activity.newsList.getChildAt(0);
        int top;
        if (childAt != null) {
            // May be negative when the first row is partly scrolled off. For example, -30 places
            // the target row 30 pixels above the list top.
            top = childAt.getTop();
        }
        else {
            top = 0;
        }
        this.owner.activity.newsList.setSelectionFromTop((int)this.position, top);
    }
}
