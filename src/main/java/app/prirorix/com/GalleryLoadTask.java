/*
 * Fetches an album's photo list in the background and, on success, fills the gallery grid and
 * opens the photo at gallery.currentIndex. doInBackground takes the album id, stores the
 * response's "data" array in the static GalleryView.photosJson, adds its entries through addPhotos
 * and returns true. A null response or any parse error returns false, and the screen is then left
 * as it was, loading indicator included.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.widget.Toast;

import app.fastpro.com.R;

import org.json.JSONObject;

final class GalleryLoadTask
  extends AsyncTask
{
  final GalleryView gallery;
  
  GalleryLoadTask(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  /**
   * The byte parameter is not used.
   */
  GalleryLoadTask(GalleryView paramGalleryView, byte paramByte)
  {
    this(paramGalleryView);
  }
  
  private Boolean parseGalleryData(String... paramVarArgs)
  {
    FacebookGraph localFacebookGraph = gallery.albumGraph;
    String str = FacebookGraph.getAlbumPhotos(paramVarArgs[0]);
    Boolean localBoolean;
    if (str != null)
    {
      try
      {
        // Stored statically because GalleryAdapter.getCount reads this array's length.
        GalleryView.photosJson = new JSONObject(str).getJSONArray("data");
        GalleryView.addPhotos(gallery, GalleryView.photosJson);
        localBoolean = Boolean.valueOf(true);
      }
      catch (Exception localException)
      {
        localBoolean = Boolean.valueOf(false);
      }
    }
    else
    {
      localBoolean = Boolean.valueOf(false);
    }
    return localBoolean;
  }
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    return parseGalleryData((String)paramVarArgs[0]);
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
    {
      gallery.gridView.setAdapter(new GalleryAdapter(gallery));
      // 8 is View.GONE; the indicator is hidden only on success.
      gallery.loadingProgress.setVisibility(8);
      try
      {
        // The same steps as a grid tap, applied to whatever index the gallery already holds; 0
        // opens the first photo.
        Toast.makeText(gallery.getBaseContext(), gallery.getString(R.string.please_wait), 0).show();
        gallery.currentPhotoId = gallery.photos.get(gallery.currentIndex).label;
        GalleryView.updateLikeButton(gallery, gallery.photos.get(gallery.currentIndex).isVisible);
        gallery.loadImage(gallery.photos.get(gallery.currentIndex).url);
        gallery.descriptionView.setText(gallery.photos.get(gallery.currentIndex).description);
        gallery.likesView.setText(new StringBuilder(String.valueOf(gallery.photos.get(gallery.currentIndex).summary)).append(" ").append(gallery.likesText).toString());
        new CommentsLoadTask(gallery, (byte)0).execute(gallery.currentPhotoId, gallery.commentsList);
      }
      catch (Exception localException) {}
    }
  }
}
