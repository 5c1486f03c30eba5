/*
 * Holds the views of one event row; EventListAdapter keeps it as the row's tag and hands it to the
 * RSVP click listeners.
 */
package app.prirorix.com.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

final class EventViewHolder {
	public TextView who;
	public ImageView cover;
	public TableRow locationRow;
	public TextView when;
	public TextView attending;
	public TextView description;
	public TextView location;
	public Button goingButton;
	public Button maybeButton;
	public Button declinedButton;
}
