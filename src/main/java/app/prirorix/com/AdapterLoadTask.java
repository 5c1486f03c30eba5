/*
 * Builds an event list adapter off the main thread and hands it to a ListsFragment. doInBackground
 * calls loadAdapter, which fetches upcoming-event data through FacebookGraph, parses it with
 * EventParser and picks a row layout from the fragment's fontSize. onPostExecute then stores the
 * adapter in the fragment, attaches it to the list only when mode is 3, shows or hides the empty
 * text by item count, and ends by stopping the refresh indicator. The task reads and writes the
 * fragment's fields directly, so the fragment's views must exist before it runs.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;

import app.prirorix.com.adapter.EventListAdapter;
import app.prirorix.com.model.EventItem;
import app.prirorix.com.parser.EventParser;
import app.fastpro.com.R;

import java.util.List;

final class AdapterLoadTask extends AsyncTask<Object, Void, EventListAdapter> {
	
	final ListsFragment fragment;

	AdapterLoadTask(ListsFragment fragment) {
		this.fragment = fragment;
	}

	AdapterLoadTask(ListsFragment fragment, byte unused) {
		this(fragment);
	}
	
	private EventListAdapter loadAdapter() {
		try {
			
			FacebookGraph fg = new FacebookGraph();
			String data = FacebookGraph.getUpcomingEvents();
			if (data != null) {
				// An empty string or the literal "false" is handled like no data, so the method
				// falls through and returns null.
				if (!(data.equals("") || data.equals("false"))) {
					List<EventItem> events;
					EventParser ep = new EventParser(data,fragment.getActivity());
					ep.parse();
					events = ep.getEvents();
					EventListAdapter eventAdapter;
					// Any fontSize other than 1 selects the white row layout; only 1 selects the
					// plain layout.
					if (fragment.fontSize != 1)
					eventAdapter = new EventListAdapter(fragment.getActivity(),
							R.layout.eventrow_white, events);
					else
						eventAdapter = new EventListAdapter(fragment.getActivity(),
								R.layout.eventrow, events);
					return eventAdapter;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// null means failure or no data; onPostExecute then keeps whatever adapter the fragment
		// already had.
		return null;
	}

	@Override
	protected final EventListAdapter doInBackground(Object... data) {

		return loadAdapter();
	}

	@Override
	protected final void onPostExecute(EventListAdapter a) {
		try {
			if (a != null) {
				fragment.adapter = a;
				// In other modes the new adapter is stored but not attached to the list view here.
				if (fragment.mode==3)
					fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
			}
			// Tests the fragment's adapter, not the result, so a failed load still hides the empty
			// text if an earlier adapter has items.
			if (fragment.adapter == null) {
				fragment.emptyText.setVisibility(View.VISIBLE);
			} 
			
			else {

				if (fragment.adapter.getCount() > 0) {
					fragment.emptyText.setVisibility(View.GONE);
				}

				else {
					fragment.emptyText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception ex) {

		}
		
		// Sits after the try block so the refresh indicator stops on success, on an empty result
		// and on failure alike.
		fragment.refreshLayout.setRefreshing(false);
	}
}
