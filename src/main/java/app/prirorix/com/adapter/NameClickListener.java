/*
 * Opens UserExplorer when an event's name is tapped. It passes the event id as userID, the name as
 * userName when it is not null, and the category "group", then plays a push transition. If the
 * context is not an Activity, the cast throws after the start call, the exception is dropped, and
 * only the transition is skipped.
 */
package app.prirorix.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.UserExplorer;
import app.fastpro.com.R;

final class NameClickListener implements View.OnClickListener {
	   private final app.prirorix.com.model.EventItem event;
	  final EventListAdapter adapter;
	   NameClickListener(EventListAdapter adapter, app.prirorix.com.model.EventItem imageURL) {
		   this.adapter=adapter;
	       event = imageURL;
	   }
	   @Override public void onClick(View view) {
		   try {
				Intent myIntent = new Intent(view.getContext(),
						UserExplorer.class);
				myIntent.putExtra("userID", event.id);
				if (event.name != null)
					myIntent.putExtra("userName", event.name);
				myIntent.putExtra("category", "group");
				view.getContext().startActivity(myIntent);
				((Activity) view.getContext()).overridePendingTransition(
						R.anim.push_right_in,
						R.anim.push_left_out);

			} catch (Exception e) {

			}
	    
	   }
	}
