/*
 * Binds a list of Comment items to feed rows, recycling row views through NewsViewHolder and
 * attaching fresh click listeners on every bind. The listeners share the adapter's context, like
 * labels and its single mutable dialog field. Listeners that open a dialog replace that field and
 * fill it through one of the static show helpers here, and PeopleListTask later dismisses or
 * replaces whatever the field holds.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.model.Comment;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public final class NewsFeedAdapter extends ArrayAdapter {
    ImageLoader imageLoader;
   
    DisplayImageOptions avatarOptions;
    DisplayImageOptions photoOptions;
    
    Context context;
    /**
     * Shared dialog slot that listeners overwrite before showing wait, reply or confirmation
     * dialogs. Only the most recently assigned dialog can be reached through it.
     */
    Dialog dialog;
    /**
     * Read once from resources. getView shows likeLabel when news.replied is false and
     * dislikeLabel when it is true.
     */
    String dislikeLabel;
    String likeLabel;
   
    private LayoutInflater inflater;
    private List<Comment> news;
    /**
     * Copied from Hackbook.fontSize at construction. Together with whiteFont it picks the row
     * layout.
     */
    private int theme;
    private boolean whiteFont;

    public NewsFeedAdapter(Context context1, List<Comment> list, Dialog dialog1, boolean flag)  {
        super(context1, R.layout.singlenews_list_item, list);
        news = new ArrayList();
        imageLoader = ImageLoader.getInstance();
        context = context1;
        news = (List<Comment>)list;
        inflater = LayoutInflater.from(context1);
        dialog = dialog1;
        theme = Hackbook.fontSize;
        if(dialog == null) {
            new Dialog(context, R.style.Performance);
        }
        whiteFont = flag;
        likeLabel = context1.getString(R.string.news_like);
        dislikeLabel = context1.getString(R.string.news_dislike);
        // Feed photos show a download icon while loading and a transparent fill for a null URI or
        // a failure. Avatars use a blank placeholder, an error image on failure, and rounded
        // corners. Both cache in memory and on disk and decode as RGB_565.
        photoOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.ic_download).showImageForEmptyUri(android.R.color.transparent).showImageOnFail(android.R.color.transparent).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        avatarOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.blank).showImageForEmptyUri(R.drawable.blank).displayer(new RoundedBitmapDisplayer(90)).showImageOnFail(R.drawable.ov_photo_error_48).build();
    }

    /**
     * Turns any dialog into the wait indicator by replacing its content view and window
     * attributes, so the dialog's previous layout is discarded. Exceptions are silently ignored.
     */
    public static void showWaitDialog(Dialog dialog1) {
        try {
            dialog1.setContentView(R.layout.dialog_wait);
            dialog1.setCancelable(true);
            android.view.WindowManager.LayoutParams layoutparams = dialog1.getWindow().getAttributes();
            layoutparams.flags = 0x1000020;
            layoutparams.height = -2;
            layoutparams.width = -2;
            layoutparams.gravity = 17;
            layoutparams.dimAmount = 0.0F;
            dialog1.getWindow().setAttributes(layoutparams);
            dialog1.show();
        } catch(Exception exception) { }
    }

    /**
     * Buttons are looked up only after setContentView, since the dialog holds no such views before
     * that. Submit goes to SubmitReplyClickListener and cancel to CancelClickListener2. Failures
     * are printed, not rethrown.
     */
    public static void showReplyDialog(Dialog dialog1, Comment news1) {
        try {
            dialog1.setContentView(R.layout.dialog_reply);
            dialog1.setCancelable(true);
            android.view.WindowManager.LayoutParams layoutparams = dialog1.getWindow().getAttributes();
            layoutparams.flags = 0x1000020;
            layoutparams.height = -2;
            layoutparams.width = -2;
            layoutparams.gravity = 17;
            layoutparams.dimAmount = 0.0F;
            dialog1.getWindow().setAttributes(layoutparams);
            Button button = (Button)dialog1.findViewById(R.id.button1);
            Button button1 = (Button)dialog1.findViewById(R.id.cancel);
            button.setOnClickListener(new SubmitReplyClickListener(dialog1, news1));
            button1.setOnClickListener(new CancelClickListener2(dialog1));
            dialog1.show();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Yes starts removal of row i through ConfirmCancelClickListener; no only dismisses the
     * dialog.
     */
    public static void showCancelDialog(Dialog dialog1, Comment news1, int i, NewsFeedAdapter newsfeedadapter) {
        try {
            dialog1.setContentView(R.layout.dialog_cancel);
            dialog1.setCancelable(true);
            android.view.WindowManager.LayoutParams layoutparams = dialog1.getWindow().getAttributes();
            layoutparams.flags = 0x1000020;
            layoutparams.height = -2;
            layoutparams.width = -2;
            layoutparams.gravity = 17;
            layoutparams.dimAmount = 0.0F;
            dialog1.getWindow().setAttributes(layoutparams);
            Button button = (Button)dialog1.findViewById(R.id.yes);
            Button button1 = (Button)dialog1.findViewById(R.id.no);
            button.setOnClickListener(new ConfirmCancelClickListener(dialog1, news1, newsfeedadapter, i));
            button1.setOnClickListener(new NoClickListener(dialog1));
            dialog1.show();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the same window settings as showWaitDialog but with the dialog_wait_nobkg layout.
     * SubmitReplyClickListener calls it after a reply is entered.
     */
    public static void showWaitNoBkgDialog(Dialog dialog1) {
        try {
            dialog1.setContentView(R.layout.dialog_wait_nobkg);
            dialog1.setCancelable(true);
            android.view.WindowManager.LayoutParams layoutparams = dialog1.getWindow().getAttributes();
            layoutparams.flags = 0x1000020;
            layoutparams.height = -2;
            layoutparams.width = -2;
            layoutparams.gravity = 17;
            layoutparams.dimAmount = 0.0F;
            dialog1.getWindow().setAttributes(layoutparams);
            dialog1.show();
        } catch(Exception exception) { }
    }

    /**
     * Removes from the list the base adapter wraps, without calling notifyDataSetChanged, so rows
     * update only once that is called. An index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public final void removeItem(int i) {
        news.remove(i);
    }

    public final Comment getNews(int i) {
        return news.get(i);
    }

    /**
     * Returns 0 instead of throwing when the list is null.
     */
    public final int getCount() {
        int i = 0;
        try {
            i = news.size();
        } catch(Exception exception) { }
        return i;
    }

    public final Object getItem(int i) {
        return getNews(i);
    }

    /**
     * Every call rebinds each holder field and listener, because a recycled view still carries the
     * previous row's text, visibility and listeners. For that reason each visibility branch sets
     * both states.
     */
    public final View getView(final int position, View v, ViewGroup viewgroup) {
        final Comment news = getNews(position);
        NewsViewHolder newsViewHolder;
        if(v == null) {
            // The layout is fixed at inflation: singlenews_list_item when whiteFont is true or
            // theme is non-zero, and the whitefont layout only when whiteFont is false and theme
            // is 0. Both values are set once per adapter, so recycled views match.
            if(whiteFont || theme != 0)
                v = inflater.inflate(R.layout.singlenews_list_item, null);
            else
                v = inflater.inflate(R.layout.singlenews_list_item_whitefont, null);

            newsViewHolder = new NewsViewHolder();
            newsViewHolder.who = (TextView)v.findViewById(R.id.whos);
            newsViewHolder.time = (TextView)v.findViewById(R.id.times);
            newsViewHolder.summary = (TextView)v.findViewById(R.id.summarys);
            newsViewHolder.ilike = (TextView)v.findViewById(R.id.button_ilike);
            newsViewHolder.share = (TextView)v.findViewById(R.id.button_share);
            newsViewHolder.like = (TextView)v.findViewById(R.id.button_like);
            newsViewHolder.reply = (TextView)v.findViewById(R.id.button_reply);
            newsViewHolder.icon = (ImageView)v.findViewById(R.id.news_iconb);
            newsViewHolder.picture = (ImageView)v.findViewById(R.id.imageViewPicture);
            newsViewHolder.delete = (ImageButton)v.findViewById(R.id.news_delete);
            newsViewHolder.replyContainer = v.findViewById(R.id.reply);
            v.setTag(newsViewHolder);
        } else {
            newsViewHolder = (NewsViewHolder)v.getTag();
        }
        NewsViewHolder newsviewholder = newsViewHolder;
        // The name is shown only for a link longer than two characters. For example, null or "ab"
        // hides it, while "abc" shows it with a profile listener.
        if(news.link == null || news.link.length() <= 2) {
            newsviewholder.who.setVisibility(View.GONE);
        } else {
            newsviewholder.who.setText(news.link);
            newsviewholder.who.setVisibility(View.VISIBLE);
            newsviewholder.who.setOnClickListener(new UserNameClickListener(this, news));
        } 
        // news.time is the body text. Linkify makes web addresses, emails, phone numbers and map
        // addresses in it tappable.
        newsviewholder.summary.setText(news.time);
        Linkify.addLinks(newsviewholder.summary, Linkify.ALL);
        // The singular string is used only for exactly 1: 0 gives "0" plus news_likes and 1 gives
        // "1" plus news_like. news.comments must be non-null or intValue throws.
        if(news.comments.intValue() != 1)
            newsviewholder.like.setText((new StringBuilder()).append(news.comments.toString()).append(context.getString(R.string.news_likes)).toString());
        else
            newsviewholder.like.setText((new StringBuilder()).append(news.comments.toString()).append(context.getString(R.string.news_like)).toString());
        newsviewholder.time.setText(news.description);
        // The photo is hidden when news.owner is null, so a recycled row does not keep an older
        // row's image.
        if(news.owner != null) {
            newsviewholder.picture.setVisibility(View.VISIBLE);
            imageLoader.displayImage(news.owner, newsviewholder.picture, photoOptions);
            newsviewholder.picture.setOnClickListener(new PhotoClickListener5(this, news));
        } else {
            newsviewholder.picture.setVisibility(View.GONE);
        }
        // With no icon the recycled ImageView shows the empty-URI image and has no listener.
        if(news.icon != null) {
            imageLoader.displayImage(news.icon, newsviewholder.icon, avatarOptions);
            newsviewholder.icon.setOnClickListener(new AvatarClickListener(this, news));
        } else {
            imageLoader.displayImage(null, newsviewholder.icon, avatarOptions);
            newsviewholder.icon.setOnClickListener(null);
        }
        // The listener captures this holder and position. The label follows news.replied as
        // described at the label fields.
        newsviewholder.ilike.setOnClickListener(new LikeToggleClickListener2(this, news, newsviewholder, position));
        if(!news.replied)
            newsviewholder.ilike.setText(likeLabel);
        else
            newsviewholder.ilike.setText(dislikeLabel);
        // The reply container is shown when news.visible is false and hidden when it is true.
        if(!news.visible) {
            newsviewholder.replyContainer.setVisibility(View.VISIBLE);
        } else {
            newsviewholder.replyContainer.setVisibility(View.GONE);
        } 
        // The reply button appears only when news.liked is true.
        if(!news.liked) {
            newsviewholder.reply.setVisibility(View.GONE);
        } else {

            newsviewholder.reply.setVisibility(View.VISIBLE);
            newsviewholder.reply.setOnClickListener(new ReplyClickListener(this, news));
        } 
        newsviewholder.like.setOnClickListener(new LikesClickListener2(this, news));
         newsviewholder.share.setOnClickListener(new ShareClickListener2(this, news));
        // Delete appears only on rows whose news.picture equals the current user id. news.picture
        // must be non-null here, because equals is called on it.
        if(news.picture.equals(Utility.currentUserId)) {
            newsviewholder.delete.setOnClickListener(new DeleteClickListener(this, news, position));
            newsviewholder.delete.setVisibility(View.VISIBLE);
        } else {
            newsviewholder.delete.setVisibility(View.GONE);
        } 
        return v;
    }
}
