/*
 * Keeps the list and the pager in step when a row is tapped. It records the row as lastPosition,
 * which the page-change listener reads, shows the matching page and scrolls the list to that row.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

	final newsCursorReadingFragment fragment;

	ItemSelectListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.fragment.lastPosition = position;
		this.fragment.pager.setCurrentItem(position);
		fragment.listView.smoothScrollToPosition(position);
	}
}
