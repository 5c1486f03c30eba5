/*
 * Handles a tap on an event row's going button. It sets the event's rsvp code to 1 and starts an
 * RsvpTask with the event id and that code. It then restyles the row so that only going has the
 * filled eventbutton background with white text, while maybe and declined turn grey.
 */
package app.prirorix.com.adapter;

import android.graphics.Color;
import android.view.View;

import app.prirorix.com.feed.RsvpTask;
import app.fastpro.com.R;

final class GoingClickListener implements View.OnClickListener {
	   private final app.prirorix.com.model.EventItem event;
	   private final EventViewHolder holder;
	   final EventListAdapter adapter;
	   GoingClickListener(EventListAdapter adapter,app.prirorix.com.model.EventItem imageURL, EventViewHolder holder) {
		   this.adapter=adapter;
	       event = imageURL;
	       this.holder=holder;
	   }
	   @Override public void onClick(View view) {
	        // Any exception from these steps is caught and dropped. Because rsvp is assigned
	        // first, the event keeps code 1 even if a later step throws.
	        try {
	        	event.rsvp = 1;
	       		new RsvpTask().execute(event.id,event.rsvp);
	       		int grey = view.getResources().getColor(R.color.grey);
	       		holder.goingButton.setBackgroundResource(R.drawable.eventbutton);
	    		holder.goingButton.setTextColor(Color.WHITE);
	    		holder.maybeButton.setBackgroundResource(R.drawable.event_compat_item);
	    		holder.maybeButton.setTextColor(grey);
	    		holder.declinedButton.setBackgroundResource(R.drawable.event_compat_item);
	    		holder.declinedButton.setTextColor(grey);
	        } catch (Exception e) {
	        }     
	    
	   }
	}
