package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the private message screen's list opens the friend picker.
 */
final class PullItemClickListener implements AdapterView.OnItemClickListener {

	final SharePVT sharePVT;

	PullItemClickListener(SharePVT sharePVT) {
		this.sharePVT = sharePVT;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		sharePVT.toggleFriendsLayout();
	}
}
