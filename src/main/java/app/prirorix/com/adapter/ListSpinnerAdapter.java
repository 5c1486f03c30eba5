/*
 * Shows Tag items in a spinner and uses the lists_spinnerrow layout for both the closed view and
 * the drop-down rows, with a ListRowHolder as each row's tag. Each row shows the tag's value as
 * text. When kind is not null, it loads kind as an image URL into a rounded icon; otherwise the
 * icon is made invisible, so it still keeps its space in the layout.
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

public final class ListSpinnerAdapter extends ArrayAdapter {

	private Context context;
	private List<app.prirorix.com.model.Tag> items = new ArrayList<app.prirorix.com.model.Tag>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	int layoutType = 0;
	DisplayImageOptions displayOptions;

	public ListSpinnerAdapter(Context context,
			List<app.prirorix.com.model.Tag> items, int type) {
		// The simple_spinner_item layout passed to super is never inflated here, because both view
		// methods are overridden to use lists_spinnerrow.
		super(context, android.R.layout.simple_spinner_item, items);
		this.context = context;
		this.items = items;
		this.layoutType = type;
		this.inflater = LayoutInflater.from(context);
		// Shows ic_download while loading, for an empty URI and on failure.
		// RoundedBitmapDisplayer(90) rounds the corners with a 90-pixel radius.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(R.drawable.ic_download)
				.showImageOnFail(R.drawable.ic_download)
				.displayer(new RoundedBitmapDisplayer(90)).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException.
	 */
	public app.prirorix.com.model.Tag getEntry(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		app.prirorix.com.model.Tag event = getEntry(position);
		ListRowHolder entityRow = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lists_spinnerrow, null);
			entityRow = new ListRowHolder();
			entityRow.label = (TextView) convertView.findViewById(R.id.who);
			entityRow.icon = (ImageView) convertView
					.findViewById(R.id.iconselector);
			convertView.setTag(entityRow);

		} else {
			entityRow = (ListRowHolder) convertView.getTag();
		}
		entityRow.label.setText(event.value);
		// Visibility is set in both branches, because a recycled row may come from an item whose
		// kind was different.
		if (event.kind != null) {
			imageLoader.displayImage(event.kind, entityRow.icon, displayOptions);
			entityRow.icon.setVisibility(View.VISIBLE);
		} else {
			entityRow.icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		app.prirorix.com.model.Tag event = getEntry(position);
		ListRowHolder entityRow = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lists_spinnerrow, null);
			entityRow = new ListRowHolder();
			entityRow.label = (TextView) convertView.findViewById(R.id.who);
			entityRow.icon = (ImageView) convertView
					.findViewById(R.id.iconselector);
			convertView.setTag(entityRow);

		} else {
			entityRow = (ListRowHolder) convertView.getTag();
		}
		entityRow.label.setText(event.value);
		// Only the closed spinner view at position 0 with a layoutType other than 1 gets white
		// label text; the drop-down rows never change the color.
		if (position == 0 && layoutType != 1)
			entityRow.label.setTextColor(Color.WHITE);
		if (event.kind != null) {
			imageLoader.displayImage(event.kind, entityRow.icon, displayOptions);
			entityRow.icon.setVisibility(View.VISIBLE);
		} else {
			entityRow.icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
