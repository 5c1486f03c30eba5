/*
 * Finds where a row of an old cursor now sits in the news adapter's current cursor by matching the
 * _id column, then scrolls the news list there. Pass execute the position first and the old cursor
 * second.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.os.AsyncTask;

public final class ListPositionTask extends AsyncTask {

	final Hackbook activity;

	public ListPositionTask(Hackbook t) {
		this.activity = t;
	}

	private Integer findPosition(Object... param) {
		Integer pos = null;
		Cursor c = null;
		try {
			pos = (Integer) param[0];
			c = (Cursor) param[1];
			if (c == null) {
			} else {
				
	           

	            /*
	             * Move the cursor to the item in the correct position
	             */
				final int idc = c.getColumnIndex("_id");
				// The _id column index is read from the old cursor and reused on the current one,
				// so both cursors must share a column layout.
				c.moveToPosition(pos);
				String lastId = c.getString(idc);
				Cursor current = activity.newsAdapter.getCursor();
				if (current == null) {

				} else {
					current.moveToPosition(pos);
					String firstId = current.getString(idc);
					if (firstId.equals(lastId)) {
						if (!c.isClosed()) {
							c.close();
						}
						return pos;
					}
					
					// Linear scan for the id: if the old row 3 is now row 5, the loop returns 5.
					for (int i = 0; i < current.getCount(); i++) {
						current.moveToPosition(i);
						String myId = current.getString(idc);
						if (myId.equals(lastId)) {
							pos = i;
							c.close();
							return pos;
						}
					}				
				}
			}
		} catch(Exception e) {
			// Any failure, such as a wrong argument type or a bad position, yields -1, and
			// onPostExecute then skips the scroll.
			pos=-1;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return pos;
	}

	@Override
	protected Object doInBackground(Object... param) {
		return findPosition(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer realPos = ((Integer) result);
		if (realPos != -1) {
			activity.newsList.post(new ScrollPositionRestorer(this, realPos));
		}
	}

}
