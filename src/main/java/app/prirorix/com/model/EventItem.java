package app.prirorix.com.model;

/**
 * One upcoming event of the user, as EventParser fills it and EventListAdapter shows it. rsvp is
 * 1 attending, 2 unsure, 3 declined, 4 anything else.
 */
public class EventItem {
	public String id;
	public String name;
	public String description;
	public String when;
	public String endTime;
	public String attending;
	public String location;
	public String cover;
	public int rsvp;
}
