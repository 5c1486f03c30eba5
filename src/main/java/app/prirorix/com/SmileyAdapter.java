/*
 * Builds square picture cells for the smiley grid, reusing any cell the grid recycles.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The smiley grid: one picture per smiley, shown through the chat's image loader.
 */
final class SmileyAdapter extends ArrayAdapter<Smiley> {

	final Chat chat;

	SmileyAdapter(Chat chat, List<Smiley> smileys) {
		super(chat, 0, smileys);
		this.chat = chat;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// 48dp converted to pixels, e.g. density 2.0 gives 96-pixel square cells.
			int size = (int) (48 * chat.getResources().getDisplayMetrics().density);
			image = new ImageView(chat);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// This runs for recycled cells too, so a reused view is pointed at this position's
		// picture.
		chat.imageLoader.displayImage(getItem(position).url, image);
		return image;
	}
}
