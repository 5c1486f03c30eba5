package app.prirorix.com;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
    final ListEditorFragment fragment;
    
    IconClickListener(final ListEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // Forwards the click to the fragment.
        this.fragment.dismiss();
    }
}
