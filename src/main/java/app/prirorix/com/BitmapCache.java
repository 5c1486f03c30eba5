/*
 * Two string-keyed hashtables, one holding bitmaps and one holding strings, both created when the
 * object is built.
 */
package app.prirorix.com;

import android.graphics.Bitmap;

import java.util.Hashtable;

public final class BitmapCache
{
    Hashtable<String, Bitmap> bitmaps;
    Hashtable<String, String> urls;

    {
        bitmaps = new Hashtable<String, Bitmap>();
        urls = new Hashtable<String, String>();
    }
}
