/*
 * Builds EventItem objects from a JSON response whose "data" array holds two result sets. Index 0
 * holds the events and index 1 holds the matching RSVP rows, paired by position. The count labels
 * are resolved from resources once, in the constructor. Call parse before getEvents, which
 * otherwise returns an empty list.
 */
package app.prirorix.com.parser;

import android.content.Context;
import android.util.Log;

import app.prirorix.com.model.EventItem;
import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventParser {
	private String goingLabel;
	private String maybeLabel;
	private String declinedLabel;
	private String invitedLabel;
	
	private String json;
	private List<EventItem> events = new ArrayList<EventItem>();
	public EventParser(String json,Context context) {
		this.json=json;
		goingLabel = context.getString(R.string.eventsgoing);
		maybeLabel = context.getString(R.string.eventsmaybe);
		declinedLabel = context.getString(R.string.eventsdeclined);
		invitedLabel = context.getString(R.string.eventsinvited);
	}
	public final List<EventItem> getEvents() {
		return events;
	}
	public final void parse()  {

		try {
			final JSONArray jData = new JSONObject(json)
					.getJSONArray("data");
			JSONObject json = null;
			JSONObject rsvp = null;
			JSONArray jArray = null;
			JSONArray rsvpData = null;
			
			// The two result sets are paired by index, so the RSVP row at position i is taken to
			// belong to the event at position i.
			JSONObject jsonEvent = jData.getJSONObject(0);
			JSONObject jsonRsvp = jData.getJSONObject(1);
		
			if (jsonEvent != null && jsonRsvp != null) {
				jArray = jsonEvent.getJSONArray("fql_result_set");
				rsvpData = jsonRsvp.getJSONArray("fql_result_set");

				if(jArray!=null) {
					for (int i = 0; i < jArray.length(); i++) {
						  json = jArray.getJSONObject(i);
						  // optJSONObject returns null when the RSVP set is shorter than the event
						  // set. rsvp.optString then throws, and the inner catch drops that event.
						  rsvp = rsvpData.optJSONObject(i);
						
					    	// Any missing required key makes getString throw a JSONException. The
					    	// enclosing catch then skips only this event, and the loop continues
					    	// with the next one.
					    	try {
								EventItem event = new EventItem();
								event.id = json.getString("eid").toString();
								// For counts 10, 4, 3 and 1 this reads: invited label "(10)", a
								// newline, then going "(4)", maybe "(3)" and declined "(1)",
								// separated by two spaces.
								event.attending = invitedLabel + "("
										+ json.getString("all_members_count").toString()
										+ ")\n" + goingLabel + "("
										+ json.getString("attending_count").toString()
										+ ")"+"  " + maybeLabel + "("
										+ json.getString("unsure_count").toString() + ")"+"  "
										+ declinedLabel + "("
										+ json.getString("declined_count").toString() + ")";
				            	event.id = json.getString("eid").toString();
				            	event.name = json.getString("name").toString();
				            	event.description = json.getString("description").toString();
				            	// The 'T' between the date and the time is replaced with a space,
				            	// so the start time reads as one plain date-time string.
				            	event.when = json.getString("start_time").replace("T", " ");
				            	event.endTime = json.getString("end_time").toString();
				            	// A missing cover object or source leaves cover as an empty string
				            	// rather than dropping the event.
				            	try {
				            		JSONObject coverImage = json.getJSONObject("pic_cover");
				            		event.cover= coverImage.getString("source").toString();
				            	}catch (Exception e) {
				            		event.cover="";
								}
				            	
				            	try {
				            		// RSVP status maps to codes: "attending" gives 1, "unsure"
				            		// gives 2, "declined" gives 3, and any other or missing status
				            		// gives 4.
				            		String rsvpString = rsvp.optString("rsvp_status", null);
				            		if(rsvpString!=null) {
				                		if (rsvpString.equals("attending"))
				                			event.rsvp = 1;
				                		else if (rsvpString.equals("unsure"))
				                			event.rsvp = 2;
				                		else if(rsvpString.equals("declined"))
				                			event.rsvp = 3;
				                		else 
				                			event.rsvp = 4;
				                	} else 
				                		event.rsvp = 4;

									// An event is added only after every earlier step has
									// succeeded, so a partly parsed event never reaches the list.
									events.add(event);

								} catch (Exception e) {
									
								}
						
					    	} catch (Exception e) {
								
							}
						}
		   }

		}
		} catch (final JSONException e) {
			// A failure here, such as a "data" array with fewer than two objects, leaves the
			// events already collected in place.
			Log.e("EventParser", "Could not parse events response", e);
		} catch (final Exception e) {
			Log.e("EventParser", "Could not parse events response", e);
		}

	}
}
