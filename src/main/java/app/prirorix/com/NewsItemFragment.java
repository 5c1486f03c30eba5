/*
 * Shows one post as a page: a header with picture, author, text, time and action buttons, above a
 * list of comments. newInstance puts the page index in the arguments and the post list in a static
 * field. onCreate reads the arguments and builds the image options. onActivityCreated then fills
 * the header, wires the click listeners of this package, attaches the adapter from
 * NewsReadingFragment.storyPages and may start FeedFetchTask. Scrolling to the end of a long list
 * starts FeedMergeTask and moves the static nextOffset forward; loadingMore blocks further
 * requests until replaceMore clears it.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fastpro.com.R;

import app.prirorix.com.controller.LinkSpan;
import app.prirorix.com.feed.SetTextTask;
import app.prirorix.com.model.Comment;
import app.prirorix.com.model.Post;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Instances of this class are fragments representing a single object in our collection.
public final class NewsItemFragment extends android.support.v4.app.ListFragment implements AbsListView.OnScrollListener {
    /**
     * Offset of the next comment page to request. While it is null, onScroll never pages. It is
     * static, so every page shares it.
     */
    static Integer                                   nextOffset;
    /**
     * Posts for all pages, indexed by position. It is static, so the last newInstance call sets it
     * for every fragment.
     */
    static List<Post>                                newsItems;
    /**
     * Replaced by a new empty list in each onActivityCreated.
     */
    static List<Comment>                             adapterComments;
    /**
     * Id of the shown post, sent by onScroll when asking for more comments.
     */
    private String                                   newsId;
    /**
     * loadingMore stays true while a FeedMergeTask request is pending. notification comes from the
     * arguments and changes the button labels and the fetching done in onActivityCreated.
     */
    boolean                                          loadingMore, notification;
    ImageLoader                                      imageLoader   = ImageLoader.getInstance();
    // Options for Full Images
    DisplayImageOptions                              imageOptions;
    // Options for Rounded Images
    DisplayImageOptions                              roundedImageOptions;
    /**
     * Index into both newsItems and NewsReadingFragment.storyPages; it is 0 when there are no
     * arguments.
     */
    int                                              position;
    boolean                                          userExplorer;
    boolean                                          search;
    /**
     * Set from the header in onActivityCreated and cleared in onDetach.
     */
    ImageView                                        wallImage, profileImage;

    // Factory method that sets the fragment's arguments and the shared list of posts.
    static NewsItemFragment newInstance(final int i, final boolean notification, final boolean userExplorer,
            final boolean search, final List<Post> items) {
        final NewsItemFragment fragment = new NewsItemFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("num", i);
        bundle.putBoolean("notification", notification);
        bundle.putBoolean("userexplorer", userExplorer);
        bundle.putBoolean("search", search);
        // The list goes into a static field rather than the Bundle, so every fragment reads the
        // same list.
        NewsItemFragment.newsItems = items;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onActivityCreated(final Bundle arg0) {
        super.onActivityCreated(arg0);

        Post newsItem;
        try {
            // A null entry, an index out of range or a null list finishes the activity and opens
            // Hackbook. A blank Post is then used so the rest of the method can still run.
            newsItem = NewsItemFragment.newsItems.get(this.position);
            if (newsItem == null) {
                this.getActivity().finish();
                newsItem = new Post();
                final Intent intent = new Intent(this.getActivity(), Hackbook.class);
                this.getActivity().startActivity(intent);
            }
        } catch (final Exception e1) {
            this.getActivity().finish();
            newsItem = new Post();
            final Intent intent = new Intent(this.getActivity(), Hackbook.class);
            this.getActivity().startActivity(intent);
        }
        this.newsId = newsItem.id;

        // buttons and pic in header
        final LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.newsreading_top_listitem_whitefont,
                null, false);
        this.wallImage = (ImageView) header.findViewById(R.id.user_wall);
        this.profileImage = (ImageView) header.findViewById(R.id.user_pic);
        final TextView userName = (TextView) header.findViewById(R.id.when);
        final TextView textMessage = (TextView) header.findViewById(R.id.title);
        final TextView time = (TextView) header.findViewById(R.id.content);
        final Button likes = (Button) header.findViewById(R.id.button_like);
        final TextView ilike = (TextView) header.findViewById(R.id.button_ilike);
        final TextView link = (TextView) header.findViewById(R.id.button_link);
        final Button comments = (Button) header.findViewById(R.id.button_showcomments);

        // Any fontStyle other than 0 switches title and content to greyscuro and removes their
        // text shadow.
        if (NewsReadingFragment.fontStyle != 0) {
            textMessage.setTextColor(this.getResources().getColor(R.color.greyscuro));
            time.setTextColor(this.getResources().getColor(R.color.greyscuro));
            textMessage.setShadowLayer(0f, 0f, 0f, 0);
            time.setShadowLayer(0f, 0f, 0f, 0);
        }
        // Outside notification mode, shares drives the comments button and comments drives the
        // likes button. For example, shares 1 gives show, 1 and onecomment; shares 5 gives show,
        // "5+" and commenti; null shares gives a refresh label.
        if (!this.notification) {
            if (newsItem.shares != null) {
                if (newsItem.shares == 0) {
                    comments.setText(this.getActivity().getString(R.string.show) + " "
                            + this.getActivity().getString(R.string.commenti));
                } else if (newsItem.shares == 1) {
                    comments.setText(this.getActivity().getString(R.string.show) + " " + newsItem.shares.toString()
                            + " " + this.getActivity().getString(R.string.onecomment));
                } else {
                    comments.setText(this.getActivity().getString(R.string.show) + " " + newsItem.shares.toString()
                            + "+ " + this.getActivity().getString(R.string.commenti));
                }
            } else {
                comments.setText(this.getActivity().getString(R.string.refresh_button) + " "
                        + this.getActivity().getString(R.string.commenti));
            }
            if (newsItem.comments != null) {
                // Zero shows "0" before news_likes, and any other count gets a "+". For example,
                // 12 becomes "12+ ".
                if (newsItem.comments == 0) {
                    likes.setText("0 " + this.getActivity().getString(R.string.news_likes));
                } else {
                    likes.setText(newsItem.comments.toString() + "+ " + this.getActivity().getString(R.string.news_likes));
                }
            } else {
                likes.setText("");
            }
        } else {
            // Notification pages show no counts.
            comments.setText(this.getActivity().getString(R.string.commenti));
            likes.setText("");
        }

        likes.setOnClickListener(new LikesClickListener(this, newsItem));

        // Fills the ilike label in the background. Its arguments come from
        // NewsReadingFragment.likeLabel and dislikeLabel, so the order must match what SetTextTask
        // expects.
        new SetTextTask().execute(newsItem.id, ilike, NewsReadingFragment.likeLabel, NewsReadingFragment.dislikeLabel);

        ilike.setOnClickListener(new LikeToggleClickListener(this, newsItem, ilike));

        comments.setOnClickListener(new CommentsClickListener(this, newsItem));

        if (newsItem.description != null) {
            userName.setText(newsItem.description);
        } else {
            userName.setText("");
        }
        // The wall picture shows only for an icon longer than 2 characters. Video and swf posts
        // also show the videopic overlay and open VideoClickListener; other posts open
        // ImageClickListener.
        if (newsItem.icon != null && newsItem.icon.length() > 2 && this.wallImage != null) {
            final ImageViewAware imageAware = new ImageViewAware(this.wallImage, false);
            this.imageLoader.displayImage(newsItem.icon, imageAware, this.imageOptions);
            this.wallImage.setVisibility(View.VISIBLE);
            if (newsItem.status.equals("video") || newsItem.status.equals("swf")) {
                header.findViewById(R.id.videopic).setVisibility(View.VISIBLE);

                this.wallImage.setVisibility(View.VISIBLE);

                this.wallImage.setOnClickListener(new VideoClickListener(this, newsItem));
            } else {
                this.wallImage.setOnClickListener(new ImageClickListener(this, newsItem));
            }
        } else {
            // Without a picture, the wall view is hidden and the author name loses its shadow.
            this.wallImage.setVisibility(View.GONE);
            if (NewsReadingFragment.fontStyle != 0) {
                userName.setTextColor(this.getResources().getColor(R.color.greyscuro));
            }
            userName.setShadowLayer(0f, 0f, 0f, 0);
        }

        // picture holds a user id. The Graph URL asks for a 150 by 150 image, which
        // roundedImageOptions draws rounded.
        this.imageLoader.displayImage("http://graph.facebook.com/" + newsItem.picture + "/picture?width=150&height=150",
                this.profileImage, this.roundedImageOptions);

        this.profileImage.setOnClickListener(new UserPicClickListener(this, newsItem));

        // TITLE AND CONTENT

        time.setText("");
        try {
            // time is set when either time or date is longer than 2 characters, and date is
            // appended after it, so both can show together.
            if (newsItem.time != null && newsItem.time.length() > 2 || newsItem.date != null
                    && newsItem.date.length() > 2) {
                time.setText(newsItem.time);
            }
        } catch (final Exception e1) {
        }
        if (newsItem.date != null && newsItem.date.length() > 2) {
            time.append(newsItem.date);
        }
        // This line allows linkify from text messages
        Linkify.addLinks(time, Linkify.ALL);
        // The link button shows only when message is longer than 2 characters; LinkClickListener
        // opens message as the link.
        if (newsItem.message != null && newsItem.message.length() > 2) {
            link.setOnClickListener(new LinkClickListener(this, newsItem));
        } else {
            link.setVisibility(View.GONE);
        }
        if (newsItem.title != null) {
            // toName holds JSON whose every value is an array. The first object of each array
            // gives id, name, offset and length, and becomes a UserSpanClickListener span over
            // that range of the title; for example, offset 4 and length 5 cover characters 4 to 9.
            // A parse error keeps the spans already made.
            if (newsItem.toName.length() > 1) {
                final SpannableString spannableString = new SpannableString(newsItem.title);

                try {
                    final JSONObject jsonObject = new JSONObject(newsItem.toName);
                    final Iterator<String> it = jsonObject.keys();

                    while (it.hasNext()) {
                        final String key = it.next();
                        final JSONArray ja = jsonObject.getJSONArray(key);
                        final JSONObject j = ja.getJSONObject(0);

                        final LinkSpan nme = new UserSpanClickListener(this);

                        nme.setUrlAndLabel(j.optString("id", ""), j.optString("name", ""));

                        final int offset = j.optInt("offset");

                        spannableString.setSpan(nme, offset, offset + j.optInt("length"), 0);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                textMessage.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                textMessage.setText(newsItem.title);
            }
        }

        this.getListView().setFastScrollEnabled(true);
        this.getListView().setSmoothScrollbarEnabled(false);
        // The header is added before setAdapter below, which ListView requires before API 19.
        this.getListView().addHeaderView(header);

        adapterComments = new ArrayList<Comment>();

        // The adapter for this page is taken from NewsReadingFragment.storyPages at the same position. If
        // the list is too short, no adapter is set.
        if (NewsReadingFragment.storyPages.size() > this.position) {
            this.getListView().setAdapter(NewsReadingFragment.storyPages.get(this.position));
            NewsReadingFragment.storyPages.get(this.position).notifyDataSetChanged();
        }

        // Detect when at the end of the list
        this.getListView().setOnScrollListener(this);

        // Notification pages fetch comments at once. A post with a source fetches again with the
        // source as a second argument, so both fetches can run for one post.
        if (this.notification) {
            new FeedFetchTask(this).execute(newsItem.id);
        }
        if (newsItem.source != null) {

            new FeedFetchTask(this).execute(newsItem.id, newsItem.source);

        }
    }// END ONACTIVITYCREATED

    /**
     * Create the fragment
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments fall back to position 0 and all flags false.
        this.position = this.getArguments() != null ? this.getArguments().getInt("num") : 0;

        this.notification = this.getArguments() != null ? this.getArguments().getBoolean("notification") : false;

        this.userExplorer = this.getArguments() != null ? this.getArguments().getBoolean("userexplorer") : false;

        this.search = this.getArguments() != null ? this.getArguments().getBoolean("search") : false;

        // Full images are reset before loading, cached in memory and on disk, and decoded as
        // RGB_565. The blank drawable shows while loading, for an empty uri and on failure.
        this.imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).showImageOnLoading(R.drawable.blank).showImageForEmptyUri(R.drawable.blank)
                .showImageOnFail(R.drawable.blank).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Corner radius passed to RoundedBitmapDisplayer.
        final int round = 90;

        // Rounded images follow EXIF orientation and show ov_photo_error_48 on failure instead of
        // blank.
        this.roundedImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.blank)
                .showImageForEmptyUri(R.drawable.blank).displayer(new RoundedBitmapDisplayer(round))
                .showImageOnFail(R.drawable.ov_photo_error_48).build();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated properly.
        View rootView = null;

        rootView = inflater.inflate(R.layout.newsreading_one, container, false);

        // When storiesBackground is set, the page uses storiesBackgroundColor.
        if (NewsReadingFragment.storiesBackground) {
            rootView.setBackgroundColor(NewsReadingFragment.storiesBackgroundColor);
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Below API 14, a garbage collection is requested when the fragment is destroyed.
        if (Build.VERSION.SDK_INT < 14) {
            System.gc();
            Runtime.getRuntime().gc();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // The image view references are dropped so the fragment does not hold header views after
        // detach.
        this.profileImage = null;

        this.wallImage = null;
    }

    @Override
    public final void onListItemClick(final ListView l, final View v, final int position, final long id) {
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // Paging needs a non-null nextOffset and at least 50 rows, with the header counted among
        // them.
        if (NewsItemFragment.nextOffset != null && totalItemCount >= 50) {

            final int totale = this.loadingMore ? totalItemCount - 1 : totalItemCount;

            // True when the last row is in view. For example, 60 rows with 10 visible and the
            // first visible at 50 gives 60 - 10 = 50.
            final boolean loadMore = totale > 0 && totale - visibleItemCount == firstVisibleItem;

            if (!this.loadingMore && loadMore) {
                try {
                    // Set before the task starts so that further scroll events do not queue a
                    // second request.
                    this.loadingMore = true;

                    NewsReadingFragment.waitDialog = new Dialog(this.getActivity(), R.style.PauseDialog);
                    NewsReadingFragment.showWaitDialog(NewsReadingFragment.waitDialog);
                    new FeedMergeTask(this).execute(this.newsId, NewsItemFragment.nextOffset.toString());
                    final int rotondoMerged = 53;
                    // The offset advances by 53 as soon as the request is queued, whatever the
                    // task returns; for example 0 becomes 53, then 106.
                    NewsItemFragment.nextOffset = NewsItemFragment.nextOffset + rotondoMerged;
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called by FeedMergeTask when a merged page brought more than one comment: paging may go on.
     */
    final void replaceMore() {
        // Only this clears loadingMore; until it runs, onScroll starts no further pages.
        this.loadingMore = false;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView arg0, final int arg1) {
    }
}
