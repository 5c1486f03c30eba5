package app.prirorix.com.imageschooser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.fastpro.com.R;

/**
 * Adapter to display image from gallery or folder
 * 
 */
public final class ImageAdapter extends BaseAdapter {

	/**
	 * Main activity
	 */
	final MultiImageChooserActivity activity;

	/**
	 * Default image
	 */
	final private Bitmap placeholderBitmap;

	
	
	/**
	 * @param c
	 *            context
	 */
	
	public ImageAdapter(final MultiImageChooserActivity c) {
		super();
		activity = c;
	
		final Bitmap placeholder = BitmapFactory.decodeResource(
				activity.getResources(),
				R.drawable.ic_download);

		placeholderBitmap = Bitmap.createScaledBitmap(placeholder,
				activity.thumbnailSize, activity.thumbnailSize, false);

		//recycle the placeholder bitmap if not used
		if (placeholder != placeholderBitmap) {
			placeholder.recycle();
		}
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return (activity.imageCursor != null) ? activity.imageCursor.getCount() : 0;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Draws the check marks and loads the images lazily
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final ImageViewHolder holder;
		if (convertView == null) {
			// inflate a new view and setup the view holder for future use
			
			convertView = activity.inflater.inflate(R.layout.multiselector_child, null);
			
			holder = new ImageViewHolder(activity);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.imageAlbum);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.imageCheck);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ImageViewHolder) convertView.getTag();
		}

		
	
		if (activity.imageCursor.moveToPosition(position)) {
			if (activity.imageIdColumn != -1) {
				final int imageID = activity.imageCursor.getInt(activity.imageIdColumn);

				// determine selection status
			
				if (activity.isChecked(position)) {

					holder.checkImage
							.setImageResource(R.drawable.btn_check_on_focused_holo_light);
				} else {

					holder.checkImage
							.setImageResource(R.drawable.btn_check_off_disabled_focused_holo_light);
				}
				
				if (activity.shouldLoadThumbnails) {
                    activity.imageLoader.loadBitmap(imageID, holder.albumImage, activity.thumbnailSize);
				}
			}
		}
		return convertView;
	}

}
