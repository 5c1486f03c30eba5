package app.prirorix.com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class NewsImageLoadingListener extends SimpleImageLoadingListener {
    final ImageView_News news;
    
    NewsImageLoadingListener(final ImageView_News news) {
        this.news = news;
    }
    
    @Override
    public final void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
        if (bitmap != null) {
            // A null bitmap leaves the background unchanged, but usingAltUrl is cleared in either
            // case.
            this.news.updateBackground(bitmap);
        }
        this.news.usingAltUrl = false;
    }
    
    @Override
    public final void onLoadingFailed(final String s, final View view, final FailReason failReason) {
        // On failure the original-size URL is loaded, once, through a fallback listener.
        this.news.imageLoader.loadImage(this.news.originalUrl, new FallbackImageLoadingListener(this));
    }
}
