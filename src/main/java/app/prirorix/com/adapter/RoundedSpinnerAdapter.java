/*
 * Shows Profile entries in a spinner and uses the entity_row layout for both the closed view and
 * the drop-down, reusing rows through an EntityRowHolder tag. Each row shows the profile's email
 * as text. It also loads a 150 by 150 Facebook Graph picture, built from the profile's name field,
 * into the icon with rounded corners.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public final class RoundedSpinnerAdapter extends ArrayAdapter {

	private Context context;
	private List<app.prirorix.com.model.Profile> entities = new ArrayList<app.prirorix.com.model.Profile>();
	ImageLoader imageLoader=ImageLoader.getInstance();
	private LayoutInflater inflater;
	int layoutType=0;
	DisplayImageOptions displayOptions;
	public RoundedSpinnerAdapter(Context context,
			List<app.prirorix.com.model.Profile> entities, int type) {
		// The simple_spinner_item layout passed to super is never inflated here, because both view
		// methods are overridden to use entity_row.
		super(context, android.R.layout.simple_spinner_item, entities);
		this.context = context;
		this.entities = entities;
		this.inflater = LayoutInflater.from(context);
		layoutType=type;
		// ic_download covers loading, an empty URI and failure, and the corners are rounded with a
		// 90-pixel radius.
		displayOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_download)
		.showImageForEmptyUri(R.drawable.ic_download)
		.showImageOnFail(R.drawable.ic_download)
		.displayer(new RoundedBitmapDisplayer(90))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException.
	 */
	private app.prirorix.com.model.Profile getEntity(int position) {
		return entities.get(position);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		app.prirorix.com.model.Profile entity = getEntity(position);
		EntityRowHolder entityRow = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entity_row, null);
			entityRow = new EntityRowHolder();
			entityRow.label = (TextView) convertView.findViewById(R.id.textView1);
			entityRow.icon = (ImageView) convertView
					.findViewById(R.id.iconselector);
			convertView.setTag(entityRow);
			
		} else {
			entityRow = (EntityRowHolder) convertView.getTag();
		}
		// The picture is requested on every bind, because a recycled row's icon still shows the
		// previous profile until the new image arrives.
		imageLoader.displayImage("https://graph.facebook.com/"+entity.name+"/picture?height=150&width=150", entityRow.icon,displayOptions);
		entityRow.label.setText(entity.email);
		return convertView;
	}
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		app.prirorix.com.model.Profile entity = getEntity(position);
		EntityRowHolder entityRow = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entity_row, null);
			entityRow = new EntityRowHolder();
			entityRow.icon = (ImageView) convertView
					.findViewById(R.id.iconselector);
			entityRow.label = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(entityRow);
			
		} else {
			entityRow = (EntityRowHolder) convertView.getTag();
		}
		imageLoader.displayImage("https://graph.facebook.com/"+entity.name+"/picture?height=150&width=150", entityRow.icon,displayOptions);
		// Only the closed view at position 0 with a layoutType other than 1 gets white text. The
		// color is set before the text and is never reset for other positions.
		if (position == 0&&layoutType!=1)
			entityRow.label.setTextColor(Color.WHITE);
		entityRow.label.setText(entity.email);
		return convertView;
	}
}
