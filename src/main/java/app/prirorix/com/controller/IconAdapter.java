/*
 * Feeds the gallery grid one cell per URL in the fragment's icon list, reusing recycled image
 * views and handing each to the shared image loader.
 */
package app.prirorix.com.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.fastpro.com.R;

public final class IconAdapter
        extends BaseAdapter {
    final GalleryFragment fragment;

    public IconAdapter(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    public final int getCount() {
        return this.fragment.iconList.urls.length;
    }

    public final Object getItem(int position) {
        return null;
    }

    /**
     * The position doubles as the id, so ids run from 0 to count minus 1.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled cell is reused as is; only a fresh one is inflated, and it is not attached to
        // parent because the grid adds it itself.
        if (convertView == null)
            imageView = (ImageView) this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
        else
            imageView = (ImageView) convertView;
        // Loads the URL with the fragment's options; a recycled view is simply given the new
        // position's URL.
        this.fragment.imageLoader.displayImage(this.fragment.iconList.urls[position], imageView, this.fragment.imageOptions);
        return imageView;
    }
}
