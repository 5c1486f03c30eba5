/*
 * Holds process-wide static state, such as the current user id and name, the access token and
 * shared caches and loaders. showCustomToast shows a short message. readImageBytes reads an image from a content Uri,
 * shrinks large images by a whole-number sample size, turns them upright using the MediaStore
 * orientation column and re-encodes them as PNG or JPEG bytes.
 */
package app.prirorix.com;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.facebook.switchuser.Slot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Utility extends Application{
    /**
     * Width or height in pixels above which readImageBytes subsamples the image.
     */
    private static int maxImageSize = 1024;
    public static String currentUserId = null;
    public static String currentUserName = null;
    public static Bitmap placeholderBitmap = null;
    public static String accessToken = null;
    public static String pendingUrl = null;
    public static Facebook facebook;
    public static BitmapCache imageCache;
    public static Hashtable<String, String> keyValueCache = new Hashtable<String,String>();
    public static Slot switchUserSlot;
    public static FacebookTaskStarter facebookLoader;
    public static AdapterRegistry adapterRegistry;
    public static String userPicture = null;
    public static String userIcon = null;
    public static String userLink = null;

    /**
     * Shows the message after its highlight word as a toast; isLong decides the duration.
     */
    public static void showCustomToast(Context context, String message, String highlight, boolean isLong) {
        Toast.makeText(context, highlight + ": " + message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static byte[] readImageBytes(Context context, Uri imgUri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(imgUri);
        //find out dimension first
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // Only the size is decoded here, with no pixel memory used. The stream is then closed and
        // opened again later because this pass has consumed it.
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, bmpOptions);
        inputStream.close();
        //find out orientation
        Cursor _cur = context.getContentResolver().query(imgUri, new String[] {Images.ImageColumns.ORIENTATION }, null, null, null);
        // orientation stays -1 unless the query returns exactly one row, and -1 means no rotation.
        int orientation = -1;
        if (_cur != null && _cur.getCount() == 1) {
            _cur.moveToFirst();
            orientation = _cur.getInt(0);
        }
        if (_cur != null) {
            _cur.close();
        }
        int tempW,tempH;
        // For 90 or 270 degrees, width and height are swapped so that the size limit is checked
        // against the upright image.
        if (orientation != 90 && orientation != 270) {
            tempW = bmpOptions.outWidth;
            tempH = bmpOptions.outHeight;
        } else {
            tempW = bmpOptions.outHeight;
            tempH = bmpOptions.outWidth;
        }
        inputStream = context.getContentResolver().openInputStream(imgUri);
        // Subsampling
        Bitmap resized;
        if (tempW>maxImageSize || tempH>maxImageSize) {
            // Example: a 3000 by 2000 image gives scales 2.93 and 1.95, so inSampleSize is the
            // integer part of the larger, 2.
            float newWidthScale = (float) tempW / maxImageSize;
            float newHeightScale = (float) tempH / maxImageSize;
            float scale = Math.max(newWidthScale,newHeightScale);
            BitmapFactory.Options scaledOption = new BitmapFactory.Options();
            scaledOption.inSampleSize = (int) scale;
            resized = BitmapFactory.decodeStream(inputStream, null, scaledOption);
        } else { // not scaled
            resized = BitmapFactory.decodeStream(inputStream);
        }
        inputStream.close();
        // Rotation if required
        Bitmap newBitmap;
        // The rotation is applied to the decoded bitmap, so the encoded bytes no longer depend on
        // the orientation column.
        if (orientation>0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            newBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
        } else {
            newBitmap = resized;
        }
        // Re-encode the bitmap to a byte array 
        String type = context.getContentResolver().getType(imgUri);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG sources stay PNG. JPEG and every other type, including an unknown one, are encoded
        // as JPEG at quality 90.
        if ("image/png".equals(type)) {
            newBitmap.compress(CompressFormat.PNG, 90, baos);
        } else if ("image/jpg".equals(type) || "image/jpeg".equals(type)) {
            newBitmap.compress(CompressFormat.JPEG, 90, baos);
        } else {
            newBitmap.compress(CompressFormat.JPEG, 90, baos);
        }
        byte[] imageBytes = baos.toByteArray();
        baos.close();
        return imageBytes;
    }
}
