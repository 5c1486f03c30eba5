/*
 * Keeps the menu passed to prepareOptionsMenu before handing it to the ActivityDelegate base, so
 * this holder keeps a reference to the latest menu instance.
 */
package app.prirorix.com;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

public class OptionsMenuHolder extends ActivityDelegate
{
    private Menu menu;
    private View anchorView = null;

    protected OptionsMenuHolder(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean prepareOptionsMenu(Menu menu) {
    	this.menu = menu;

    	return super.prepareOptionsMenu(menu);
    }
}
