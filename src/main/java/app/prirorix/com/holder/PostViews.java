/*
 * View holder that looks up a post row's child views once by id and keeps each behind a weak
 * reference, so the holder does not keep the views alive after the row is discarded. Callers must
 * call get() and handle null, which comes back both when a view was collected and when its id was
 * absent from the layout.
 */
package app.prirorix.com.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fastpro.com.R;

import java.lang.ref.WeakReference;

public final class PostViews {
    public WeakReference<ImageView> webImage = null;
    public WeakReference<ImageView> profileImage = null;
    public WeakReference<ImageView> moreMenu = null;
    public WeakReference<TextView> author = null;
    public WeakReference<TextView> title = null;
    public WeakReference<TextView> time = null;
    public WeakReference<TextView> commentCount = null;
    public WeakReference<TextView> likeCount = null;
    public WeakReference<TextView> contentTime = null;
    public WeakReference<TextView> shareCount = null;
    public WeakReference<TextView> mainImage = null;

    /**
     * The casts happen here, so a found view whose class does not match its field's type throws
     * ClassCastException when the holder is built.
     */
    public PostViews(View aParentView) {
        webImage = new WeakReference<ImageView>((ImageView) aParentView.findViewById(R.id.webView1));
        profileImage = new WeakReference<ImageView>((ImageView) aParentView.findViewById(R.id.profileimg));
        moreMenu = new WeakReference<ImageView>((ImageView) aParentView.findViewById(R.id.morecontextmenu));
        author = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.who));
        title = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.title));
        time = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.time));
        commentCount = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.ncomments));
        likeCount = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.nlikes));
        contentTime = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.contenttime));
        shareCount = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.nshares));
        mainImage = new WeakReference<TextView>((TextView) aParentView.findViewById(R.id.imageView4));
    }

}
