/*
 * Holds a RoundedSpinnerAdapter row's label and icon, kept as the row's view tag.
 */
package app.prirorix.com.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EntityRowHolder {
	public TextView label;
	public ImageView icon;
}
