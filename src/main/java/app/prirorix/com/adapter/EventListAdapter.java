/*
 * Binds a list of event items to rows inflated from the layout id given to the constructor, and
 * reuses row views through an EventViewHolder stored as each row's tag. Each bind fills the text
 * fields and hides the location row or the description when it is empty or the literal text
 * "null". It colors the three RSVP buttons from the event's rsvp code and loads the cover image
 * through the shared ImageLoader. Fresh click listeners are attached on every bind: the RSVP ones
 * change the same event object and holder, and the name and cover open a user screen.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public final class EventListAdapter extends ArrayAdapter {

	private Context context;
	/**
	 * Holds the same list reference given to super, so getCount and getEvent read the list the
	 * adapter was built with; the initial empty list is replaced in the constructor.
	 */
	private List<app.prirorix.com.model.EventItem> events = new ArrayList<app.prirorix.com.model.EventItem>();
	ImageLoader imageLoader=ImageLoader.getInstance();
	private LayoutInflater inflater;
	/**
	 * Layout resource id, passed to super and also inflated as every row in getView.
	 */
	int layoutType=0;
	DisplayImageOptions displayOptions;
	public EventListAdapter(Context context, int layoutType,
			List<app.prirorix.com.model.EventItem> content) {
		super(context, layoutType, content);
		this.context = context;
		this.events = content;
		this.layoutType=layoutType;
		this.inflater = LayoutInflater.from(context);
		// Shows ic_download while loading and a transparent color for an empty or failed URI. It
		// caches in memory and on disk and decodes as RGB_565, which uses 2 bytes per pixel
		// instead of 4.
		displayOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_download)
		.showImageForEmptyUri(android.R.color.transparent)
		.showImageOnFail(android.R.color.transparent)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException.
	 */
	private app.prirorix.com.model.EventItem getEvent(int position) {
		return events.get(position);
	}

	@Override
	public int getCount() {
		int size=0;
		// If the list is null, size() throws and the catch leaves size at 0, so the list shows no
		// rows.
		try {
			size=events.size();
		} catch (Exception e) {
		}
		
		return size;
	}

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

		@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		app.prirorix.com.model.EventItem event = getEvent(position);
		EventViewHolder entityRow = null;
		// A new row is inflated with a null parent and its views are looked up once; a recycled
		// row gets them back from its tag.
		if (convertView == null) {
			entityRow = new EventViewHolder();
			convertView = inflater.inflate(layoutType, null);
			entityRow.who = (TextView) convertView.findViewById(R.id.who);
			entityRow.cover = (ImageView) convertView
					.findViewById(R.id.webView1);
			entityRow.when = (TextView) convertView.findViewById(R.id.textViewWhen);
			entityRow.attending = (TextView) convertView.findViewById(R.id.textViewAttending);
			entityRow.description = (TextView) convertView.findViewById(R.id.textViewDescription);
			entityRow.location = (TextView) convertView.findViewById(R.id.textViewLocation);
			entityRow.locationRow = (TableRow) convertView
					.findViewById(R.id.rowLocation);
			
			entityRow.goingButton= (Button) convertView.findViewById(R.id.going);
	        entityRow.maybeButton= (Button) convertView.findViewById(R.id.maybe);
	        entityRow.declinedButton= (Button) convertView.findViewById(R.id.declined);
			convertView.setTag(entityRow);
			
		} else {
			entityRow = (EventViewHolder) convertView.getTag();
		}
		// Every field is set on every bind, because a recycled row still shows the values of the
		// event it held before.
		entityRow.who.setText(event.name);
		entityRow.when.setText(event.when);
		entityRow.attending.setText(event.attending);
		entityRow.description.setText(event.description);
		// Example: a location of length 0 or 1, such as "x", or the text "null" hides the row,
		// while "ab" shows it.
		if(event.location!=null&&event.location.length()>1&&!event.location.equals("null")){
			entityRow.locationRow.setVisibility(View.VISIBLE);
			entityRow.location.setText(event.location);
		}else entityRow.locationRow.setVisibility(View.GONE);
		
		// Visibility is set in both branches so that a recycled row does not keep the state from
		// the rsvp 3 case below.
		if(event.description!=null&&event.description.length()>1&&!event.description.equals("null")){
			entityRow.description.setVisibility(View.VISIBLE);
			entityRow.description.setText(event.description);
		}else entityRow.description.setVisibility(View.GONE);

		int grey = getContext().getResources().getColor(R.color.grey);
		// Codes 1 to 3 give one button the eventbutton background with white text, and code 4
		// turns all three grey. Any other value leaves the buttons styled as they were.
		switch (event.rsvp) {
		case 1://attending
			entityRow.goingButton.setBackgroundResource(R.drawable.eventbutton);
			entityRow.goingButton.setTextColor(Color.WHITE);
			entityRow.maybeButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.maybeButton.setTextColor(grey);
			entityRow.declinedButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.declinedButton.setTextColor(grey);
			break;
		case 2://unsure
			entityRow.goingButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.goingButton.setTextColor(grey);
			entityRow.maybeButton.setBackgroundResource(R.drawable.eventbutton);
			entityRow.maybeButton.setTextColor(Color.WHITE);
			entityRow.declinedButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.declinedButton.setTextColor(grey);
			break;
		case 3://declined

			entityRow.goingButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.goingButton.setTextColor(grey);
			entityRow.maybeButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.maybeButton.setTextColor(grey);
			entityRow.declinedButton.setBackgroundResource(R.drawable.eventbutton);
			entityRow.declinedButton.setTextColor(Color.WHITE);

			// Declined events hide the description even when it has text, which overrides the
			// check above.
			entityRow.description.setVisibility(View.GONE);
			break;
		case 4://notreplied

			entityRow.declinedButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.declinedButton.setTextColor(grey);
			entityRow.maybeButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.maybeButton.setTextColor(grey);
			entityRow.goingButton.setBackgroundResource(R.drawable.event_compat_item);
			entityRow.goingButton.setTextColor(grey);
			break;
		default:
			break;
		}
		// New listeners are built on each bind so that they point at this row's current event and
		// holder. Because rsvp is changed on the event object itself, a later rebind shows the
		// chosen state.
		entityRow.goingButton.setOnClickListener(new GoingClickListener(this,event,entityRow));
        entityRow.maybeButton.setOnClickListener(new MaybeClickListener(this,event,entityRow));
        entityRow.declinedButton.setOnClickListener(new DeclinedClickListener(this,event,entityRow));
        // The false flag tells the loader not to take the target size from the view's measured
        // size.
        ImageViewAware imageAware = new ImageViewAware(entityRow.cover, false);
		imageLoader.displayImage(event.cover,imageAware,displayOptions);
		entityRow.who.setOnClickListener(new NameClickListener(this,event));
	    entityRow.cover.setOnClickListener(new ImageClickListener(this,event));
		return convertView;
	}
	
	
}
