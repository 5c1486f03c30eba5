/*
 * Shows a list of Account entries as rows, each with a picture and an optional caption. The
 * constructor registers the adapter with a shared AdapterRegistry in Utility, creating the
 * registry on first use, and sets image options with memory and disk caching. getView reuses rows
 * through a ViewHolder, loads each account's token as an image URL through the Universal Image
 * Loader singleton, and shows the password field as the caption only when it has more than one
 * character.
 */
package app.prirorix.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.model.Account;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public final class PeopleAdapter extends ArrayAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The same list is passed to super, so getCount here and the base adapter see the same
	 * entries.
	 */
	private List<Account> people = new ArrayList<Account>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	
	public PeopleAdapter(Context context, List<Account> people) {
		super(context, R.layout.peoplechild, people);
		
		if (Utility.adapterRegistry==null)
			Utility.adapterRegistry = new AdapterRegistry();
		
		Utility.adapterRegistry.register(this);
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.people = people;
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but dropping
		// alpha. A download icon shows while loading, and empty or failed URLs show a transparent
		// placeholder.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private Account getPerson(int position) {
		return people.get(position);
	}

	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return getPerson(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once and kept in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.peoplechild, null);

			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageAlbum);
			holder.textView = (TextView) convertView
					.findViewById(R.id.textAlbum);
			holder.rootView = convertView.findViewById(R.id.textBkg);
			convertView.setTag(holder);
		}

		else {

			holder = (ViewHolder) convertView.getTag();
		}

		final Account ppl = getPerson(position);
		// The false argument tells ImageViewAware not to check the view's actual size.
		ImageAware imageAware = new ImageViewAware(holder.imageView, false);
		imageLoader.displayImage(ppl.token, imageAware, displayOptions);

		// A name of zero or one character hides both the caption and its background; password must
		// not be null here or length throws.
		if (ppl.password.length() > 1) {
			holder.textView.setText(ppl.password);
			holder.rootView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
		}

		else {
			holder.rootView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
