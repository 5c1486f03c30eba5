/*
 * Handles a tap on an event row's maybe button. It sets the event's rsvp code to 2 and starts an
 * RsvpTask with the event id and that code. It then restyles the row so that only maybe has the
 * filled eventbutton background with white text, while going and declined turn grey.
 */
package app.prirorix.com.adapter;

import android.graphics.Color;
import android.view.View;

import app.prirorix.com.feed.RsvpTask;
import app.fastpro.com.R;

final class MaybeClickListener implements View.OnClickListener {
	   private final app.prirorix.com.model.EventItem event;
	   private final EventViewHolder holder;
	   final EventListAdapter adapter;
	   MaybeClickListener(EventListAdapter adapter,app.prirorix.com.model.EventItem imageURL, EventViewHolder holder) {
		   this.adapter=adapter;
	       event = imageURL;
	       this.holder=holder;
	   }
	   @Override public void onClick(View view) {
	        // Any exception from these steps is caught and dropped. Because rsvp is assigned
	        // first, the event keeps code 2 even if a later step throws.
	        try {
	        	event.rsvp = 2;
	       		new RsvpTask().execute(event.id,event.rsvp);
	       		
	       		int grey = view.getResources().getColor(R.color.grey);
	    		holder.goingButton.setBackgroundResource(R.drawable.event_compat_item);
	    		holder.goingButton.setTextColor(grey);
	    		holder.maybeButton.setBackgroundResource(R.drawable.eventbutton);
	    		holder.maybeButton.setTextColor(Color.WHITE);
	    		holder.declinedButton.setBackgroundResource(R.drawable.event_compat_item);
	    		holder.declinedButton.setTextColor(grey);
	        } catch (Exception e) {
	        }     
	    
	   }
	}
