/*
 * Holds a ListSpinnerAdapter row's label and icon, kept as the row's view tag.
 */
package app.prirorix.com.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListRowHolder {
	public TextView label;
	public ImageView icon;

}
