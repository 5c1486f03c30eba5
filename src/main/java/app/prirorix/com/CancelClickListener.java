/*
 * Cancel-button handler for LanguageSelection: it clears languageChanged before finishing the
 * activity.
 */
package app.prirorix.com;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final LanguageSelection activity;
    
    CancelClickListener(final LanguageSelection activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.languageChanged = false;
        this.activity.finish();
    }
}
