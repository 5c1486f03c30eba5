/*
 * Opens UserExplorer for a tapped BioEntry row. It passes the row's title as the user id and
 * "page" as the category, and adds the owned flag and the name only when they are present. Rows
 * titled "X" open nothing.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.fastpro.com.R;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
	
	final ListsFragment fragment;

	UserItemClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parant, View v,
			int position, long id) {

		// get data
		final BioEntry bioEntry = (BioEntry) fragment.listView
				.getItemAtPosition(position);
		// Compares bioEntry.title directly, so a null title throws here.
		if (!bioEntry.title.equals("X")) {
			final Intent intent = new Intent(v.getContext(),
					UserExplorer.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// set data to send
			intent.putExtra("userID", bioEntry.title);
			intent.putExtra("category", "page");
			// The owned extra is added only when true and is left out otherwise.
			if (bioEntry.selected)
				intent.putExtra("owned", true);
			if (bioEntry.body != null)
				intent.putExtra("userName", bioEntry.body);
			// start the activity
			v.getContext().startActivity(intent);
			fragment.getActivity().overridePendingTransition(
					R.anim.push_right_in, R.anim.push_left_out);
		}
	}

}
