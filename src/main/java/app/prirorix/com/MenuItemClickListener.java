/*
 * Forwards a view click to the activity's onMenuItemSelected for the held menu item, always
 * passing feature id 0.
 */
package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
	
	final ActionBarCompat menu;
	private final MenuItem item;

	MenuItemClickListener(ActionBarCompat a, MenuItem m) {
		this.menu=a;
		this.item=m;
	}

	@Override
	public void onClick(View view) {
		this.menu.activity.onMenuItemSelected(0, this.item);
	}
}
