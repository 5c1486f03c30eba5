/*
 * Grid adapter for the gallery's thumbnails. Its count comes from the static
 * GalleryView.photosJson array, while each cell loads the matching gallery.photos entry's thumbUrl
 * through the gallery's image loader. Both must list the same photos in the same order, or
 * positions point at the wrong photo or run past the list's end.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public final class GalleryAdapter
  extends BaseAdapter
{
  final GalleryView gallery;
  
  public GalleryAdapter(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final int getCount()
  {
    return GalleryView.photosJson.length();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageView localImageView;
    if (paramView == null) {
      localImageView = (ImageView)gallery.getLayoutInflater().inflate(R.layout.bkggallerychild, paramViewGroup, false);
    } else {
      localImageView = (ImageView)paramView;
    }
    try
    {
      ImageViewAware localImageViewAware = new ImageViewAware(localImageView, false);
      gallery.imageLoader.displayImage(gallery.photos.get(paramInt).thumbUrl, localImageViewAware, gallery.displayOptions);
    }
    catch (Exception localException) {}
    return localImageView;
  }
}
