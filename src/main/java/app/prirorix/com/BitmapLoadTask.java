/*
 * Downloads the image at the URL in the first argument on a background thread, then shows it in
 * the gallery's image view. The gallery's matrix is used unless it is the identity. A null result
 * leaves the view unchanged.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public final class BitmapLoadTask extends AsyncTask
{
    final GalleryView_Groups groups;
	public BitmapLoadTask(GalleryView_Groups groups2)
	{
		this.groups=groups2;
    }

    /**
     * Returns null when opening or reading the URL throws. After an OutOfMemoryError it retries
     * once at inSampleSize 4, which keeps a quarter of the width and height: 4000x3000 becomes
     * 1000x750, one sixteenth of the pixels. A second OutOfMemoryError yields null.
     */
    private static Bitmap decodeBitmap(Object[] args)
    {
        String address = (String)args[0];
        Bitmap bitmap;
        try
        {
            InputStream inputStream = new URL(address).openStream();
            try
            {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            catch(OutOfMemoryError e)
            {
                e.printStackTrace();
                // retry with a smaller sample size
                android.graphics.BitmapFactory.Options ff_options = new android.graphics.BitmapFactory.Options();
                ff_options.inSampleSize = 4;
                // Asks the VM to collect garbage from the failed decode before the smaller retry.
                System.gc();
                bitmap = null;
                // The first stream is closed here, and the finally block closes whichever stream
                // is open at the end.
                inputStream.close();
                inputStream = new URL(address).openStream();
                try
                {
                    // Reads a freshly opened stream so the retry decodes the image from the start.
                    bitmap = BitmapFactory.decodeStream(inputStream, null, ff_options);
                }
                catch(OutOfMemoryError e1) { }
            }
            finally
            {
                try { inputStream.close(); } catch(Exception e3) { }
            }
        }
        catch(Exception e2)
        {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        Object[] args = (Object[])params;
        return decodeBitmap(args);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap)result;
        if(bitmap != null)
        {
            // Created lazily; a new Matrix is the identity, so the first image takes the
            // null-matrix path.
            if(this.groups.matrix == null)
                this.groups.matrix = new Matrix();
            if(this.groups.matrix.isIdentity())
            	this.groups.imageView.setImageBitmap(bitmap, null, -1f, -1f);
            	else this.groups.imageView.setImageBitmap(bitmap, this.groups.matrix, -1f, -1f);
        }
    }
}
