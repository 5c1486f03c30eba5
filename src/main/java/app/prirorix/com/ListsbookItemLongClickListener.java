package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

final class ListsbookItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final Listsbook activity;
    
    ListsbookItemLongClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position,long id) {
        
        // itemCursor is the same object as cursor, not a copy, so any later move of cursor also
        // moves itemCursor: the menu is opened first, as opening it moves the cursor, then the
        // cursor is put on the pressed row.
        activity.openContextMenu(parent);
        activity.cursor.moveToPosition(position);
        activity.itemCursor = activity.cursor;

        // Returning true consumes the long press, so no normal item click follows it.
          
        return true;
    }

}
