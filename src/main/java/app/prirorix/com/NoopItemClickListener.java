/*
 * Item click listener that ignores every click; setMode installs it in events mode, so tapping an
 * event row does nothing.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemClickListener implements AdapterView.OnItemClickListener {
	final ListsFragment fragment;

	NoopItemClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int index, long l) {
		//noop
	}
}
