/*
 * Builds the photo shown and saved by SharePhotoWidget in two decodes. A bounds-only pass reads
 * the size, and a power-of-two sample size keeps the image near 1024x720 or larger. A second pass
 * decodes the pixels, rotates them by widget.rotation and hands them to
 * SharePhotoWidget.saveBitmap with a file name. The result goes back to the UI thread, where it is
 * placed in the preview if asked.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.util.Random;

/**
 * Decodes the image at filePath with downsampling and the pending rotation applied, then hands it
 * on with a file name.
 */
public final class BitmapLoadTask2 extends AsyncTask {

    final SharePhotoWidget widget;
    boolean showPreview = false;

    public BitmapLoadTask2(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // params[0] must be a Boolean, or the cast throws before any decoding.
        showPreview = (Boolean) params[0];
        Matrix matrix = new Matrix();
        matrix.postRotate(widget.rotation);
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(widget.filePath,options);
        // Halve the sample size while the image stays at least 1024x720
        Integer th = 1;
        // Example: a 4000x3000 file gives 2000>=1024 and 1500>=720, so th becomes 2; then
        // 1000<1024 stops the loop, and the image decodes at 2000x1500.
        while(options.outWidth / th / 2 >= 1024 && options.outHeight / th / 2 >= 720) {
            th *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = th;
        options.inPreferQualityOverSpeed = false;
        // RGB_565 stores 2 bytes per pixel and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        widget.bitmap = BitmapFactory.decodeFile(widget.filePath, options);
        // A file that cannot be decoded returns null here. onPostExecute then passes null to the
        // preview when showPreview is set.
        if (widget.bitmap == null) {
            return null;
        }
        widget.bitmap = Bitmap.createBitmap(widget.bitmap , 0, 0, widget.bitmap .getWidth(), widget.bitmap .getHeight(), matrix, true);
        String imageRaw = "";
        // The name is the text after the last slash. A path with no slash, or one only at index 0,
        // gets Image-N.jpg with N from 0 to 9999.
        int extDivider = widget.filePath.lastIndexOf("/");
        if (extDivider > 0) {
        	imageRaw = widget.filePath.substring(extDivider + 1);
        } else {
        	Random randomGenerator = new Random(); 
        	int randomInt = randomGenerator.nextInt(10000);
        	imageRaw = "Image-" + randomInt + ".jpg";
        }
        SharePhotoWidget.saveBitmap(widget, widget.bitmap, imageRaw);
        return widget.bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap img = (Bitmap) result;
        // Runs on the UI thread, so touching the preview view is allowed here.
        if (showPreview)
            widget.preview.setImageBitmap(img);
    }
}
