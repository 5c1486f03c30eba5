package app.prirorix.com;

import android.database.Cursor;
import android.os.AsyncTask;

import app.prirorix.com.adapter.ListSpinnerAdapter;
import app.prirorix.com.model.Tag;

/**
 * Loads the current user's root lists. doInBackground queries them off the UI thread and appends
 * them to activity.items, and always returns null. onPostExecute then builds the spinner adapter,
 * selects an entry and attaches the selection listener; any exception there is swallowed.
 */
final class ListsbookLoadTask extends AsyncTask
{
    final Listsbook activity;
    
    ListsbookLoadTask(Listsbook parent)
    {
        activity = parent;
    }

    /**
     * Appends one Tag per root list owned by Utility.currentUserId to activity.items; any failure,
     * including a null cursor, is swallowed and leaves only the items added so far.
     */
    private Cursor queryLists()
    {
        
        try
        {
        String ownerId = Utility.currentUserId;
        // Restricts rows to lists owned by the current user with root "1". They are sorted by
        // usercreated descending, then by name.
        String[] selectionArgs = {ownerId, "1"};
        Cursor query = activity.getContentResolver().query(listsContentProvider.newsUri, Listsbook.LIST_PROJECTION, "ownerid=? AND root=?", selectionArgs, "usercreated DESC,name ASC");
        int title = query.getColumnIndex("name");
        int listIcon = query.getColumnIndex("icon");
        int listId = query.getColumnIndex("listid");
        
        while(query.moveToNext())
        {
            Tag item = new Tag();
            // Each row maps name to value, icon to kind and listid to label.
            item.value = query.getString(title);
            item.kind = query.getString(listIcon);
            item.label = query.getString(listId);
            activity.items.add(item);
        }
        query.close();
        
        }
        catch(Exception ex){}
        return null;
    }
    
    @Override
    protected Object doInBackground(Object... array) {
        return queryLists();
    }
    
    @Override
    protected void onPostExecute(Object array) {
              try
              {
                activity.listAdapter = new ListSpinnerAdapter(activity, activity.items, activity.fontStyle2);
                activity.listSpinner.setAdapter(activity.listAdapter);
                
                    // With no saved position (0 or less), the first entry whose value equals
                    // listName is selected. With no match, the spinner keeps its default
                    // selection.
                    if (activity.listPosition <= 0) 
                    {
                       for (int i = 0; i < activity.listAdapter.getCount(); i++) 
                       {
                         if (activity.listAdapter.getEntry(i).value.equals(activity.listName)) 
                         {
                            activity.listSpinner.setSelection(i, false);
                            break;
                         }
                       }  
                    } 
                    else 
                    {
                       // A positive listPosition is used directly as the index, without an
                       // animated jump.
                       activity.listSpinner.setSelection(activity.listPosition, false);
                    }
                  // The listener is attached only after the initial selection has been set.
                  activity.listSpinner.setOnItemSelectedListener(activity);
               }
                 catch(Exception ex){}

}
}
