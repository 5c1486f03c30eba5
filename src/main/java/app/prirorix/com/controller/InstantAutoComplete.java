/*
 * Auto-complete text field that offers suggestions before the user types anything. Filtering is
 * allowed at any text length, and gaining focus runs the filter on the current text when the
 * adapter has items, so the dropdown opens straight away.
 */
package app.prirorix.com.controller;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class InstantAutoComplete extends AutoCompleteTextView {
    public InstantAutoComplete ( Context aParentContext ) {
        super(aParentContext);
    }
    public InstantAutoComplete ( Context aParentContext, AttributeSet aAttributes ) {
        super(aParentContext,aAttributes);
    }
    public InstantAutoComplete ( Context aParentContext, AttributeSet aAttributes, int aStyle ) {
        super(aParentContext,aAttributes,aStyle);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true even for empty text lets filtering, and so the dropdown, run with zero
        // characters typed.
        return true;
    }
    @Override
    protected void onFocusChanged ( boolean aHasFocus, int aDirection, Rect aPreviouslyFocusedRect ) {
        super.onFocusChanged(aHasFocus,aDirection,aPreviouslyFocusedRect);
        if ( // we gained focus
                aHasFocus &&
                        // we have an adapter
                        getAdapter() != null) {
            // Any exception from the adapter or from filtering is swallowed, so the focus change
            // still completes normally.
            try {
                // we have some items in the adapter
                if (getAdapter().getCount() > 0) {
                    // show the dropdown
                    performFiltering(getText(), 0);
                }
            } catch ( Exception e ) {
            }
        }
    }
}
