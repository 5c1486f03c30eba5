/*
 * Completion callback for the second, original-size load that NewsImageLoadingListener starts
 * after its first load fails. It marks the news screen as using the alternative URL and applies
 * the result as the background.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Failure is not overridden. A failed second load hits SimpleImageLoadingListener's empty default,
 * so no further retry happens.
 */
final class FallbackImageLoadingListener extends SimpleImageLoadingListener {
    final NewsImageLoadingListener parent;
    
    FallbackImageLoadingListener(final NewsImageLoadingListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
        // Unlike the primary listener, this sets usingAltUrl to true on completion.
        this.parent.news.usingAltUrl = true;
        // Unlike the primary listener, this passes the bitmap on even when it is null.
        this.parent.news.updateBackground(bitmap);
    }
}
