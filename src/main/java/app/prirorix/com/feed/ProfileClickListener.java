/*
 * Opens UserExplorer for the account tapped in the likes grid, passing its id as userID with the
 * category user. The item is read from the grid's current adapter at click time, and any failure,
 * such as an item that is not an Account, is ignored.
 */
package app.prirorix.com.feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.prirorix.com.UserExplorer;
import app.prirorix.com.model.Account;

final class ProfileClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

  final PeopleGridTask task;
  private final GridView gridview;

  ProfileClickListener(PeopleGridTask peoplegridtask, GridView gridview1)
  {
        task = peoplegridtask;
        gridview = gridview1;
  }

  @Override
  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
        try {
            Account account = (Account)gridview.getAdapter().getItem(i);
            Intent intent1 = new Intent(view.getContext(), UserExplorer.class);
            intent1.addFlags(0x10000000);
            intent1.putExtra("userID", account.id);
            intent1.putExtra("category", "user");
            view.getContext().startActivity(intent1);
        } catch(Exception e) {
        }
  }
}
