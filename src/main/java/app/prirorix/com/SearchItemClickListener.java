/*
 * Opens UserExplorer for the tapped result with its id and name; the category follows
 * Search.selected, the same value 2 that RefreshListener turns into a page search.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.model.FriendItem;
import app.fastpro.com.R;

/**
 * A result of the friends or pages search opens that profile (a page for a page search).
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final Search search;

	SearchItemClickListener(Search search) {
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read through the parent so the position counts the pull header row; the adapter must
		// hold FriendItem objects, as SearchTask's does.
		FriendItem friend = (FriendItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(search, UserExplorer.class);
		intent.putExtra("userID", friend.id);
		intent.putExtra("category", search.selected == 2 ? "page" : "user");
		intent.putExtra("userName", friend.name);
		search.startActivity(intent);
		search.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}
}
