package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the context menu for the favorite at the pressed position.
 */
final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	final Hackbook activity;

	FavoriteLongClickListener(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long id)
	{
		try
		{
            // The cursor is positioned after the menu opens, so the menu acts on that row: opening
            // it looks up the item id of the list's first row, which moves the adapter's cursor.
            activity.openContextMenu(adapter);
            activity.newsCursor.moveToPosition(pos);
            activity.currentCursor = activity.newsCursor;
        }
        catch(Exception ex) { }
        // Always consumes the long press so no click follows.
        return true;
    }
}
