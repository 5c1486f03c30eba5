/*
 * Handles message 6404 by adding the Credentials list in message.obj to the fragment's adapter. It
 * then attaches the adapter to the list view and refreshes it, unless the activity is finishing.
 * Messages with any other what value are ignored.
 */
package app.prirorix.com;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.prirorix.com.model.Credentials;

import java.util.List;

final class BioListHandler extends Handler {
	final BioListFragment fragment;

	BioListHandler(BioListFragment fragment2) {
		this.fragment = fragment2;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 6404:
			try {
				// From ICE_CREAM_SANDWICH on, the whole list is added in one addAll call. Older
				// releases add the items one at a time, since ArrayAdapter.addAll is missing on
				// the oldest versions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					fragment.adapter.addAll((List) message.obj);
				}
				else {
					List items = (List) message.obj;
					int i = 0;
					do {
						// Stops when i reaches the size, so an empty list adds nothing.
						if (i >= items.size()) {
							break;
						}
						fragment.adapter.add((Credentials) items.get(i));
						i++;
					}
					while (true);
				}
			}
			catch (Exception ex) {
			}
			;
			try {
				// Binding happens only while the activity is alive; if getActivity or getListView
				// throws, the exception is ignored and nothing is bound.
				if (!fragment.getActivity().isFinishing()) {
					fragment.getListView().setAdapter(fragment.adapter);
					fragment.adapter.notifyDataSetChanged();
				}
			}
			catch (Exception ex) {
			}
			;
			break;
		}
	}
}
