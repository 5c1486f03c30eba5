/*
 * One-shot five-second timer for Listsbook. When it ends, it stops the swipe-refresh spinner
 * unless the activity is finishing; onTick does nothing.
 */
package app.prirorix.com;

import android.os.CountDownTimer;

final class RefreshTimer extends CountDownTimer {
    final Listsbook listsbook;
    
    RefreshTimer(final Listsbook listsbook) {
        super(5000L, 5000L);
        this.listsbook = listsbook;
    }
    
    @Override
    public final void onFinish() {
        if (!this.listsbook.isFinishing()) {
            this.listsbook.swipeRefresh.setRefreshing(false);
        }
    }
    
    @Override
    public final void onTick(final long n) {
    }
}
