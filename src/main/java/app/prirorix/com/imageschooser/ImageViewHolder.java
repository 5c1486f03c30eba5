package app.prirorix.com.imageschooser;

import android.widget.ImageView;

/**
 * This class is an optimization for the list view. It keeps
 * the existing views in memory so we don't have to go through
 * findViewById(..) every time
 * 
 */
final class ImageViewHolder {

	/**
	 * Album image (view)
	 */
	
	ImageView  albumImage;

	/**
	 * Checkbox (view) 
	 */
	ImageView checkImage;
	
	final MultiImageChooserActivity chooser;

	ImageViewHolder(final MultiImageChooserActivity c) {
		chooser = c;
	}

}
