/*
 * Handles a tap on a cursor-backed list row. It moves the fragment's cursor to the tapped
 * position, starts a FeedLoader in the background for that row's listid, and opens Listsbook with
 * the list's id, position, name and icon. The cursor must still be open and must contain the
 * listid, name and icon columns.
 */
package app.prirorix.com;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.feed.FeedLoader;
import app.fastpro.com.R;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ListsFragment fragment;

	ListItemClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public final void onItemClick(final AdapterView<?> parant, View v,
			final int position, long id) {

		Cursor c;
		c = fragment.cursorAdapter.getCursor();
		c.moveToPosition(position);
	
		FeedLoader r = new FeedLoader();

		// From API 11 the loader runs on the thread pool, so it does not wait in line behind other
		// AsyncTasks on the serial executor.
		if (Build.VERSION.SDK_INT >= 11)
			r.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					fragment.getActivity(),c.getString(c.getColumnIndex("listid")));
		else
			r.execute(fragment.getActivity(),c.getString(c.getColumnIndex("listid")));
		// The new activity starts right away, without waiting for the loader to finish.
		Intent i = new Intent(fragment.getActivity(), Listsbook.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("idlist", c.getString(c.getColumnIndex("listid")));
		i.putExtra("positionlist",position);
		i.putExtra("namelist",c.getString(c.getColumnIndex("name")));
		i.putExtra("iconlist", c.getString(c.getColumnIndex("icon")));
		fragment.getActivity().startActivity(i);
		fragment.getActivity().overridePendingTransition(
				R.anim.push_right_in, R.anim.push_left_out);
	}

}
