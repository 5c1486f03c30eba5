/*
 * Handles the activity's messages. Code 193001 posts a stop of the news refresh indicator. Code
 * 193403 stores the cursor from a ListsCursorHolder and opens the context menu for its view. Other
 * codes are ignored.
 */
package app.prirorix.com;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	final Hackbook activity;
	
	MainHandler(Hackbook s) {
		this.activity = s;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 193001:
			activity.newsRefresh.post(new HandlerListRefreshRunnable(this));
			break;
		case 193403:
			if (msg.obj != null) {
				ListsCursorHolder lch = (ListsCursorHolder) msg.obj;
				activity.currentCursor = lch.getCursor();
				activity.openContextMenu(lch.getView());
			}
			break;
		default:
		}

	}
}
