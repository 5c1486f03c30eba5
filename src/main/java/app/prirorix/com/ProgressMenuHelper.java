/*
 * Remembers the options menu passed to onCreateOptionsMenu. Later, setupActionBar replaces the
 * refresh item's view with an inflated indeterminate progress layout.
 */
package app.prirorix.com;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.fastpro.com.R;

public class ProgressMenuHelper extends ActionBarHelper {

    /**
     * Stays null until onCreateOptionsMenu runs; before that, setupActionBar does nothing.
     */
    private Menu menu;
    private View progressView = null;

    protected ProgressMenuHelper(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void setupActionBar() {
        if (menu != null) {
            final MenuItem menuItem = menu.findItem(R.id.menu_refresh);
            if (menuItem != null) {
                // The progress view is inflated once and reused on later calls.
                if (progressView == null) {
                    progressView = ((LayoutInflater) getContext().
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            R.layout.actionbar_indeterminate_progress, null);
                }
                // Setting an action view shows the inflated layout in place of the item's normal
                // look.
                menuItem.setActionView(progressView);
            }
        }
    }

    /**
     * Returns the activity field from ActionBarHelper; subclasses may override it to give another
     * context.
     */
    protected Context getContext() {
        return activity;
    }
    
}
