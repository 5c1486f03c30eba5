package app.prirorix.com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.ListsFragment;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the lists table: the name in R.id.who and the list icon beside it. With members set,
 * the rows are list members and show the member's profile picture instead. Font setting 1 gives
 * black text, any other value white.
 */
public final class ListsCursorAdapter extends android.support.v4.widget.SimpleCursorAdapter {

	private final boolean members;
	private final int fontSize;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions displayOptions;

	public ListsCursorAdapter(Context context, String[] from, int[] to, boolean members,
			ListsFragment fragment, int fontSize) {
		super(context, R.layout.lists_spinnerrow, null, from, to, 0);
		this.members = members;
		this.fontSize = fontSize;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView nameView = (TextView) view.findViewById(R.id.who);
		nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
		nameView.setTextColor(fontSize != 1 ? Color.WHITE : Color.BLACK);

		String icon;
		if (members) {
			icon = "https://graph.facebook.com/" + cursor.getString(cursor.getColumnIndex("memberuid"))
					+ "/picture";
		} else {
			icon = cursor.getString(cursor.getColumnIndex("icon"));
		}
		imageLoader.displayImage(icon, (ImageView) view.findViewById(R.id.iconselector), displayOptions);
	}
}
