/*
 * Binds a list of Account entries to grid cells, each showing an image loaded through the shared
 * Universal Image Loader instance and an optional caption. The constructor registers the adapter
 * with a registry held in Utility, creating that registry on first use, and builds one set of
 * display options reused for every cell. getView reuses recycled cells through a holder stored in
 * the view's tag, so findViewById runs only when a cell is first inflated. The layout it inflates
 * depends on backgroundMode, which the constructor sets to false.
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public final class AlbumAdapter extends ArrayAdapter {
    ImageLoader imageLoader;
    boolean backgroundMode;
    /**
     * Built once in the constructor: a transparent placeholder while loading, for an empty URI and
     * on failure, memory and disk caching, and RGB_565 bitmaps at two bytes per pixel.
     */
    DisplayImageOptions displayOptions;

    /**
     * Typed access to the backing list; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    private Account getEntry(int index) {
        return entries.get(index);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int index) {
        return getEntry(index);
    }

    @Override
    public final long getItemId(int index) {
        // Every position reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int index, View view, ViewGroup viewgroup) {
        View convertView;
        AlbumViewHolder albumViewHolder;
        // A null view means there is no recycled cell to reuse; the new cell's holder is stored in
        // its tag so later reuse skips findViewById.
        if (view == null) {
            if (!backgroundMode)
                convertView = inflater.inflate(R.layout.gallerychild, null);
            else
                convertView = inflater.inflate(R.layout.bkggallerychild, null);
            albumViewHolder = new AlbumViewHolder(this);
            albumViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.imageAlbum);
            albumViewHolder.title = (TextView) convertView
                    .findViewById(R.id.textAlbum);
            convertView.setTag(albumViewHolder);
        } else {
            convertView = view;
            // Recycled cells carry the holder stored in their tag when this method inflated them.
            albumViewHolder = (AlbumViewHolder) convertView.getTag();
        }
        Account account = getEntry(index);
        // The false argument tells the loader not to measure the view's actual size when choosing
        // a decode size.
        ImageViewAware imageViewAwareBig = new ImageViewAware(
                albumViewHolder.image, false);
        // The entry's token is used as the image URI, so a null token shows the transparent
        // empty-URI placeholder.
        imageLoader.displayImage(account.token, imageViewAwareBig,
                displayOptions);
        // GONE rather than INVISIBLE, so a cell with no caption gives up the text's space.
        if (account.password != null) {
            albumViewHolder.title.setText(account.password);
            albumViewHolder.title.setVisibility(View.VISIBLE);
        } else {
            albumViewHolder.title.setVisibility(View.GONE);
        }
        return convertView;
    }

    public AlbumAdapter(Context context, int resId,
            List entries) {
        super(context, resId, entries);

        // Created lazily on first use; every adapter built here registers itself in the same
        // registry.
        if (Utility.adapterRegistry == null) {
            Utility.adapterRegistry = new AdapterRegistry();
        }

        Utility.adapterRegistry.register(this);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Replaces the field's initial empty list with the caller's own list reference, so later
        // changes to that list show after notifyDataSetChanged.
        this.entries = entries;
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        backgroundMode = false;
    }

    private List<Account> entries = new ArrayList<Account>();
    private LayoutInflater inflater;
    private Context context;

}
