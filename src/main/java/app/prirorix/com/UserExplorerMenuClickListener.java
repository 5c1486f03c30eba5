/*
 * Turns a view click into a menu selection by passing the stored item to the window callback's
 * onMenuItemSelected with feature id 0, the options panel, so the activity's usual menu handling
 * runs.
 */
package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;

final class UserExplorerMenuClickListener implements View.OnClickListener {
    final UserExplorer explorer;
    private final MenuItem menuItem;

    UserExplorerMenuClickListener(UserExplorer userExplorer, MenuItem menuitem) {
        explorer = userExplorer;
        menuItem = menuitem;
    }

    @Override
    public final void onClick(View view) {
        explorer.getWindow().getCallback().onMenuItemSelected(0, menuItem);
    }
}
