/*
 * Feeds the background gallery grid with one cell per entry in the fragment's galleryImages array.
 * Each cell is an ImageView whose picture the fragment's image loader fetches from a fixed base
 * URL plus that entry's name.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.fastpro.com.R;

public final class BackgroundImageGridAdapter extends BaseAdapter
{
    final PreferencesFragment fragment;

    public BackgroundImageGridAdapter(PreferencesFragment preferencesfragment)
    {
        fragment = preferencesfragment;
    }

    @Override
    public final int getCount()
    {
        return fragment.galleryImages.length;
    }

    @Override
    public final Object getItem(int i)
    {
        // No data object is exposed; callers only get positions through getItemId.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ImageView imageview;
        // A recycled view is reused and re-bound, so the loader replaces the image it showed for
        // an earlier position.
        if(view == null)
            imageview = (ImageView)fragment.getLayoutInflater().inflate(R.layout.bkggallerychild, viewgroup, false);
        else
            imageview = (ImageView)view;
        fragment.imageLoader.displayImage("http://gallery.example/small/" + fragment.galleryImages[i], imageview, fragment.displayOptions);
        return imageview;
    }
}
