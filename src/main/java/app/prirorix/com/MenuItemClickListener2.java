/*
 * Turns a view click into a call to the host activity's onMenuItemSelected, passing feature id 0
 * and the MenuItem given at construction, so the activity handles it as a menu selection.
 */
package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener2  implements View.OnClickListener {
	    
	        final ActionBarCompat2 host;
	        private final MenuItem menuItem;
	        
	        MenuItemClickListener2(ActionBarCompat2 host, MenuItem menuItem) {
	          this.host = host;
	          this.menuItem = menuItem;
	        }

	        // Forwards the click to the host's menu item handler
	        @Override
	        public void onClick(final View view) {
	           host.activity.onMenuItemSelected(0, menuItem);
	        }
}
