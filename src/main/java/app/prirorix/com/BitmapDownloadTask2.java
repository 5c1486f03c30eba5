/*
 * Downloads an image from a URL on a background thread and gives the decoded bitmap to the owning
 * ImageView_News through updateBackground on the UI thread. doInBackground expects the URL string
 * as its first argument. decodeBitmap first tries a full-size decode and retries once at reduced
 * size if memory runs out. It yields null when the URL cannot be opened, read or decoded.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public final class BitmapDownloadTask2 extends AsyncTask{
    final ImageView_News news;
    
    public BitmapDownloadTask2(final ImageView_News news) {
        this.news = news;
    }
    
    /**
     * Only array[0] is read. The cast to String happens before the try block, so the catch below
     * does not cover it.
     */
    private static Bitmap decodeBitmap(final Object... array) {
        final String s = (String)array[0];
        Bitmap decodeStream = null;
        try {
            final InputStream openStream = new URL(s).openStream();
            try {
                decodeStream = BitmapFactory.decodeStream(openStream);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                // Retry at a quarter of the resolution
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 4 keeps every fourth pixel in each dimension. A 2000x1600
                // image therefore decodes to 500x400, about a sixteenth of the memory.
                options.inSampleSize = 4;
                System.gc();
                try {
                    // The retry opens a fresh stream, since the failed decode has already partly
                    // read the first one.
                    final InputStream retryStream = new URL(s).openStream();
                    try {
                        decodeStream = BitmapFactory.decodeStream(retryStream, null, options);
                    }
                    finally {
                        retryStream.close();
                    }
                }
                catch (OutOfMemoryError outOfMemoryError2) {
                    outOfMemoryError2.printStackTrace();
                    decodeStream = null;
                }
            }
            finally {
                // The first stream is closed here whether or not the retry ran. The retry stream
                // is closed by its own finally.
                openStream.close();
            }
        }
        catch (Exception ex) {}
        // The result is null when opening or reading throws an Exception, or when both decodes run
        // out of memory.
        return decodeStream;
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        return decodeBitmap(array);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        // This runs on the UI thread. A null result is passed on to updateBackground unchanged.
        this.news.updateBackground((Bitmap)o);
    }
}
