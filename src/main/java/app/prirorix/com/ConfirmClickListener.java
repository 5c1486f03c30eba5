/*
 * Confirm-button handler for LanguageSelection: it sets languageChanged to true before finishing
 * the activity.
 */
package app.prirorix.com;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final LanguageSelection activity;
    
    ConfirmClickListener(final LanguageSelection activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.languageChanged = true;
        this.activity.finish();
    }
}
