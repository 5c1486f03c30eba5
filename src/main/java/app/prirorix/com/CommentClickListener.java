/*
 * Forwards a click on a news row's menu to the hosting activity. When the view's context is a
 * Hackbook or a Listsbook, it wraps the clicked view and the row cursor in a ListsCursorHolder and
 * sends it as message 193403 to that activity's uiHandler. Clicks from any other context do
 * nothing, and exceptions are printed, not thrown.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.os.Message;
import android.view.View;

final class CommentClickListener implements View.OnClickListener {
	private final Cursor			cursor;
	final NewsCursorAdapter	adapter;

	CommentClickListener(NewsCursorAdapter newsCursorAdapter, Cursor c) {
		this.adapter = newsCursorAdapter;
		this.cursor = c;
	}

	@Override
	public void onClick(View view) {

		try {

			if (view.getContext() instanceof Hackbook) {
				Hackbook thisActivity = (Hackbook) view.getContext();

				ListsCursorHolder ch = new ListsCursorHolder();
				ch.setView(view);
				ch.setCursor(cursor);
				// Message.obtain sets uiHandler as the target, so sendMessage queues the holder on
				// that handler's thread; arg1 and arg2 are both passed as 0.
				Message msg = Message.obtain(thisActivity.uiHandler, 193403, 0, 0, ch);
				thisActivity.uiHandler.sendMessage(msg);

			} else if (view.getContext() instanceof Listsbook) {
				Listsbook thisActivity = (Listsbook) view.getContext();

				ListsCursorHolder ch = new ListsCursorHolder();
				ch.setView(view);
				ch.setCursor(cursor);
				Message msg = Message.obtain(thisActivity.uiHandler, 193403, 0, 0, ch);
				thisActivity.uiHandler.sendMessage(msg);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
