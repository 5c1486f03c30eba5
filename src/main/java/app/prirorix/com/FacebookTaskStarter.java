/*
 * Starts Facebook loads on new background threads: each call builds a thread holding this starter
 * and the caller's arguments, starts it and returns at once, so results reach the caller only
 * through the callback it passed.
 */
package app.prirorix.com;

import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;

public final class FacebookTaskStarter {

    Facebook facebook;

    public FacebookTaskStarter(Facebook facebook1) {
        facebook = facebook1;
    }

    public final void startBundleRequest(String graphPath, Bundle bundle, String api, StringCallback callback) {
        (new RequestThread(this, graphPath, bundle, api, callback)).start();
    }

    /**
     * The argument order differs from FeedPageThread's constructor, which takes the access token
     * before the album flag.
     */
    public final void startListRequest(String graphPath, ListCallback callback, Context c, boolean fromAlbum, String accessToken) {
        (new FeedPageThread(this, graphPath, c, accessToken, fromAlbum, callback)).start();
    }
}
