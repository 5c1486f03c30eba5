package app.prirorix.com;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one comment row of NewsFeedAdapter so they are looked up once per recycled
 * row.
 */
final class NewsViewHolder {
	TextView who;
	TextView time;
	TextView summary;
	TextView ilike;
	TextView share;
	TextView like;
	TextView reply;
	ImageView icon;
	ImageView picture;
	ImageButton delete;
	View replyContainer;
}
