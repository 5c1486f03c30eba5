/*
 * Opens UserExplorer for the person tapped in the likers grid, passing the account id as userID
 * and the category "user".
 */
package app.prirorix.com;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.prirorix.com.model.Account;

final class PeopleItemClickListener implements AdapterView.OnItemClickListener {
	private final GridView grid;
	

    final PeopleGridTask peopleTask;
	
	PeopleItemClickListener(PeopleGridTask peopleGridTask, GridView grid) {
        super();
        this.peopleTask = peopleGridTask;
        this.grid = grid;
    }
	
	@Override
	public final void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
		try {

			// The item is read from the grid's own adapter and cast to Account. A failed cast or
			// lookup is logged together with the position, and nothing is opened.
			final Account account = (Account) grid.getAdapter().getItem(position);
			final String userID = account.id;

			final Intent i = new Intent(v.getContext(), UserExplorer.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("userID", userID);
			i.putExtra("category", "user");
			v.getContext().startActivity(i);

		} catch (final Exception e) {
			Log.e("PeopleItemClickListener", "Could not open profile for item at position " + position, e);

		}

	}

}
