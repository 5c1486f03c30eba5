package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.fastpro.com.R;

/**
 * Grid of photo thumbnails for the group view; images load asynchronously through the shared image
 * loader.
 */
public final class PhotoGridAdapter extends BaseAdapter {
	final GalleryView_Groups groups;

	public PhotoGridAdapter(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	@Override
	public final int getCount() {
		// The count comes from the JSON array while getView reads the photos list, so both must
		// hold the same number of entries or getView fails.
		return GalleryView_Groups.photosJson.length();
	}

	@Override
	public final Object getItem(int position) {
		// No item objects or stable ids are exposed; callers go by position only.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = (ImageView) groups.getLayoutInflater().inflate(R.layout.bkggallerychild, parent, false);
		}
		else {
			// Recycled views are reused as is; the loader replaces the image for the new position.
			imageView = (ImageView) convertView;
		}
		groups.imageLoader.displayImage((groups.photos.get(position)).thumbUrl, imageView, groups.displayOptions);
		return imageView;
	}
}
