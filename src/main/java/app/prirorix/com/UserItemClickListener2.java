/*
 * Opens UserExplorer as a user profile for the Account tapped in the people grid.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.prirorix.com.model.Account;
import app.fastpro.com.R;

final class UserItemClickListener2 implements AdapterView.OnItemClickListener {

        final PeopleDialogTask parentTask;
        private final GridView grid;
        UserItemClickListener2(PeopleDialogTask task,GridView gridView) {
                parentTask = task;
                grid=gridView;
        }
        public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try
                        {
                // The item comes from the grid's own adapter, the PeopleAdapter set by
                // PeopleDialogTask, and is cast to Account.
                Object o = grid.getAdapter().getItem(position);
                Account account = (Account) o;
                Intent explorer=new Intent(v.getContext(), UserExplorer.class);
 		   	  explorer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 		   	  // No userName extra is set here, unlike the other launches of UserExplorer.
 		   	  explorer.putExtra("userID", account.id);
 		   	  explorer.putExtra("category", "user");
 		   	  // The clicked view's context must be an Activity. Otherwise the cast throws before
 		   	  // startActivity, and the catch drops the click.
 		   	  Activity activity=(Activity)v.getContext();
 		   	  activity.startActivity(explorer);
 		   	  activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
                        }
                catch(Exception e){}
                
             
        }
        
}
