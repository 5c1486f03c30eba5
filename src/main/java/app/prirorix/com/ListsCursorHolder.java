package app.prirorix.com;

import android.database.Cursor;
import android.view.View;

/**
 * Pairs one view with one cursor. Setters store the given references and getters return null until
 * set.
 */
public final class ListsCursorHolder
{
    
    private View view;
    private Cursor cursor;
    
    public View getView() 
    {
        return view;
    }
    
    public void setCursor(android.database.Cursor cursor) {
        this.cursor = cursor;
    }

    public void setView(View view) {
        this.view = view;
    }
    
    public Cursor getCursor ()
    {
        return cursor;
    }

}
