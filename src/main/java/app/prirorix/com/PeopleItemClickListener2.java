/*
 * Opens UserExplorer for the person tapped in the likes grid. It reads the Account at the tapped
 * index from the grid's adapter and sends its id with category "user". Any failure, such as an
 * item that is not an Account, is ignored.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.prirorix.com.model.Account;

final class PeopleItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener {

    final PeopleListTask task;
    private final GridView grid;

    PeopleItemClickListener2(PeopleListTask peoplelisttask, GridView gridview) {
        super();
        task = peoplelisttask;
        grid = gridview;
    }
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            // This listener is set on this same grid, so its adapter is the one the tap came from.
            Account account = (Account)grid.getAdapter().getItem(i);
            Intent intent = new Intent(view.getContext(), UserExplorer.class);
            intent.addFlags(0x10000000);
            intent.putExtra("userID", account.id);
            intent.putExtra("category", "user");
            view.getContext().startActivity(intent);
        }
        catch(Exception exception) { }
    }
}
