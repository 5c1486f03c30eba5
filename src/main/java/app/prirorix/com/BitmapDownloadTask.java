/*
 * Downloads an image from a URL in the background and shows it in the gallery's photo view.
 * doInBackground takes the URL string as its first argument and returns a Bitmap or null.
 * onPostExecute runs on the UI thread and applies the bitmap together with the gallery's shared
 * matrix, creating that matrix on first use.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public final class BitmapDownloadTask
  extends AsyncTask
{
  final GalleryView gallery;
  
  public BitmapDownloadTask(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  /**
   * Any exception while opening or reading the stream gives null instead of propagating, and a
   * second out-of-memory error also leaves null.
   */
  private static Bitmap downloadBitmap(Object... paramVarArgs)
  {
    String str = (String)paramVarArgs[0];
    Bitmap localBitmap;
    try
    {
      // The stream is closed once decoding finishes.
      InputStream localInputStream = new URL(str).openStream();
      try
      {
        localBitmap = BitmapFactory.decodeStream(localInputStream);
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        localOutOfMemoryError.printStackTrace();
        // retry with a downsampled image
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each dimension. A 4000x3000 image becomes
        // 1000x750, about one sixteenth of the memory.
        localOptions.inSampleSize = 4;
        System.gc();
        localBitmap = null;
        try
        {
          // Opens a fresh stream, since the first attempt has already partly read the old one.
          localInputStream.close();
          localInputStream = new URL(str).openStream();
          localBitmap = BitmapFactory.decodeStream(localInputStream, null, localOptions);
        }
        catch (OutOfMemoryError localOutOfMemoryError2) {}
      }
      finally
      {
        localInputStream.close();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localBitmap = null;
    }
    return localBitmap;
  }
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    return downloadBitmap(paramVarArgs);
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    if (localBitmap != null)
    {
      if (gallery.matrix == null) {
        gallery.matrix = new Matrix();
      }
      // A matrix that is still identity is passed as null, so the view receives a matrix only once
      // it holds a real transform.
      gallery.photoView.setImageBitmap(localBitmap, gallery.matrix.isIdentity() ? null : gallery.matrix, -1f, -1f);
    }
  }
}
