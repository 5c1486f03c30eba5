/*
 * Dialog showing a grid of sample icon images fetched by URL; picking one stores its URL as the
 * icon of the list row whose id was given through setListId. The fragment owns the image list, the
 * loader and the display options, which IconAdapter and IconClickListener read back through its
 * fields.
 */
package app.prirorix.com.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.prirorix.com.SampleImages;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class GalleryFragment
        extends DialogFragment
{
    private GridView gridView;
    SampleImages iconList = new SampleImages();
    private String listId;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;

    /**
     * Must be called before the user can tap an icon, since the click handler uses this id to
     * select the row.
     */
    public final void setListId(String str) {
        this.listId = str;
    }

    public final String getListId() {
        return this.listId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listtypes, container);
        this.gridView = ((GridView)view.findViewById(R.id.gridview));
        this.gridView.setAdapter(new IconAdapter(this));
        getDialog().setTitle(getString(R.string.listicon));
        // Built after the adapter is attached, yet the adapter reads it only when cells are drawn,
        // after this method returns. Placeholder, empty and failure images are all ic_download;
        // RGB_565 uses half the memory per pixel of ARGB_8888.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_download)
                .showImageForEmptyUri(R.drawable.ic_download)
                .showImageOnFail(R.drawable.ic_download)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        this.gridView.setOnItemClickListener(new IconClickListener(this));

        return view;
    }
}
