/*
 * Shows feed stories one per page in a ViewPager. onCreate reads the launch extras (position, plus
 * the notification, user-explorer and search flags), picks the story list those flags select,
 * builds a FeedPagerAdapter over it and jumps to the requested page. Label strings, counts,
 * dialogs and the per-page NewsFeedAdapter list are written into static fields, so they hold
 * whatever the most recent instance loaded. A bottom comment bar, a photo attachment chosen
 * through onActivityResult, and a share menu all act on the story on the pager's current page. The
 * session callback is attached in onResume and detached in onPause, so it only hears session
 * changes while the reader is in the foreground.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.adapter.FastTextView;
import app.prirorix.com.adapter.StoryPageTransformer;
import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsReadingFragment extends ActionBarActivityFragment {

    public static String storyLabel;
    /**
     * Localized labels read from string resources in every onCreate; being static, they are shared
     * by all instances and keep the last loaded values.
     */
    static String secondsLabel, minutesLabel, hoursLabel, daysLabel,
            agoLabel, minuteLabel, hourLabel, dayLabel;
    /**
     * feedCount and explorerCount are recomputed in onCreate from list sizes, falling back to 0
     * when the list is absent; searchCount is only read in this class, and as a static int it is 0
     * until something assigns it.
     */
    static int explorerCount, searchCount, feedCount, storiesBackgroundColor;
    /**
     * One NewsFeedAdapter per pager page, each created empty in onCreate; the static list is
     * replaced on every onCreate, so its size matches the page count chosen by the latest
     * instance.
     */
    public static List<NewsFeedAdapter> storyPages;
    static String likeLabel, dislikeLabel;
    protected List<Post> stories;
    static Dialog pauseDialog, waitDialog;
    /**
     * Filled in onCreate from the launch extras, or false when there are none; the share helpers
     * unbox them, so they must not be used before onCreate has run.
     */
    public Boolean fromNotifications, fromUserExplorer, fromSearch;
    private FastTextView sendButton;
    FastTextView uploadPhotoButton;
    String postId;
    private ImageView photoPreview, commentIcon, backgroundView;
    private ImageButton removePhotoButton;
    Uri photoUri;
    EditText commentInput;
    Dialog shareDialog;
    RelativeLayout commentLayout, photoUploadLayout;
    private Handler handler;
    TitlePageIndicator titleIndicator;
    ViewPager pager;
    FeedPagerAdapter pagerAdapter;
    private FastTextView closeCommentButton;
    int selectedItemId = -1;
    static Boolean storiesBackground;

    static Session.StatusCallback sessionCallback;
    /**
     * Single-entry, fixed-size list naming the publish permission.
     */
    static final List<String> publishPermissions = Arrays
            .asList("publish_actions");

    /**
     * Turns the given dialog into a small wait indicator pinned to the top-left corner. It does
     * not dim the screen, and because of FLAG_NOT_TOUCH_MODAL, touches outside it still reach the
     * activity underneath. Tapping outside does not cancel it.
     */
    public static void showWaitDialog(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_wait_actionbar);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wlmp = (WindowManager.LayoutParams)window.getAttributes();
        // This assignment replaces every window flag set so far with exactly hardware acceleration
        // plus not-touch-modal. The later setAttributes call applies that final set.
        wlmp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlmp.gravity = Gravity.LEFT | Gravity.TOP;
        wlmp.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(wlmp);
        dialog.show();
    }

    static void onSessionStateChange(Session session, SessionState state) {
        if (session == Session.getActiveSession() && !state.isOpened()) {
            state.isClosed();
        }
    }

    /**
     * Returns true only when the response's graph object has a non-null "id" entry. Any exception
     * on the way, such as a response with no graph object, leaves the result false.
     */
    public static boolean hasGraphId(Response response) {
        boolean toReturn = false;
        try {
            toReturn = !response.getGraphObject().getInnerJSONObject()
                    .isNull("id");
        } catch (Exception e) {
        }
        return toReturn;
    }

    static void clearPhotoUri(NewsReadingFragment fragment) {
        fragment.photoUri = null;
    }

    /**
     * Opens the in-app ShareText screen for the current page's story. The story comes from
     * Hackbook.feedItems for the main feed or from this instance's stories list for the user
     * explorer. Any exception aborts the share silently, with no message to the user. FeedParser
     * fills the Post by position: the name is in time, the message in title, the link in message
     * and the picture in icon.
     */
    static void shareInApp(NewsReadingFragment fragment) {
        try {
            Post story;
            if (!fragment.fromNotifications) {
                if (!fragment.fromUserExplorer) {
                    story = Hackbook.feedItems.get(fragment.pager.getCurrentItem());
                } else {
                    story = fragment.stories.get(fragment.pager.getCurrentItem());
                }
            } else {
                story = null;
            }
            String text = "";
            if (story.time != null) {
                text = story.time;
            }
            // The message is appended only when it is longer than two characters. For example,
            // name "Trip" with message "Hi!" gives "Trip Hi!", while message "ok" gives just
            // "Trip"; a null name contributes an empty string.
            String shareText = story.title != null && story.title.length() > 2
                    ? text + " " + story.title : text;
            Intent intent = new Intent(fragment, ShareText.class);
            intent.putExtra("share", shareText);
            // Picture and link are optional extras; a failure while adding them still lets the
            // share screen open with the text alone.
            try {
                if (story.icon != null) {
                    intent.putExtra("picture", story.icon);
                }
                if (story.message != null) {
                    intent.putExtra("link", story.message);
                }
            } catch (Exception e) {
            }
            fragment.startActivity(intent);
            fragment.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_left_out);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same name-plus-message text as shareInApp to any app that accepts ACTION_SEND with
     * text/plain. It carries no picture or link, and any exception silently cancels it.
     */
    static void shareWithOtherApps(NewsReadingFragment fragment) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            Post story;
            if (!fragment.fromNotifications) {
                if (!fragment.fromUserExplorer) {
                    story = Hackbook.feedItems.get(fragment.pager.getCurrentItem());
                } else {
                    story = fragment.stories.get(fragment.pager.getCurrentItem());
                }
            } else {
                story = null;
            }
            String text = "";
            if (story.time != null) {
                text = story.time;
            }
            intent.putExtra(Intent.EXTRA_TEXT,
                    story.title != null && story.title.length() > 2
                    ? text + " " + story.title : text);
            intent.setType("text/plain");
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the save/quit layout as a one-button prompt. The title is set to the error string,
     * the cancel and no buttons are hidden, the body shows the given text, and the yes button is
     * wired to PublishPermissionClickListener2 along with this dialog and the pub flag.
     */
    public final void showSaveQuitDialog(String text, boolean pub) {
        Dialog dialog = new Dialog(NewsReadingFragment.this,
                R.style.Performance);
        dialog.setContentView(R.layout.dialog_save_quit);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        wlmp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlmp.gravity = Gravity.CENTER;
        wlmp.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(wlmp);
        TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
        textView2.setText(getString(R.string.error));
        View nobut = dialog.findViewById(R.id.cancel);
        // INVISIBLE rather than GONE keeps the hidden buttons' space, so the yes button stays
        // where the layout places it.
        nobut.setVisibility(View.INVISIBLE);
        nobut = dialog.findViewById(R.id.no);
        nobut.setVisibility(View.INVISIBLE);
        TextView text1 = (TextView) dialog.findViewById(R.id.textView3);
        text1.setText(text);
        Button yesbut = (Button) dialog.findViewById(R.id.yes);
        yesbut.setOnClickListener(new PublishPermissionClickListener2(this,
                dialog, pub));
        // Showing a dialog on a finishing activity's window can throw a window error, so the
        // dialog is skipped in that state.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the returned URI becomes the pending
        // photo attachment.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            photoUri = data.getData();
            // URIs containing "picasa" are dropped and then handled exactly like a missing file,
            // so the not-found toast runnable is posted to the handler.
            if (photoUri != null && photoUri.toString().contains("picasa")) {
                photoUri = null;
            }
            if (photoUri == null) {
                handler.post(new FileNotFoundToastRunnable(this));
            } else {
                try {
                    // While loading, or when the URI is empty, the preview shows a grey
                    // placeholder; the image is cached in memory and on disk, decoded as RGB_565
                    // (2 bytes per pixel instead of 4) and faded in over 300 ms.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.color.greymiddle)
                            .showImageForEmptyUri(R.color.greymiddle)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new FadeInBitmapDisplayer(300)).build();
                    // The preview layout replaces the upload button, so only one of the two shows
                    // at a time.
                    photoUploadLayout.setVisibility(View.VISIBLE);
                    uploadPhotoButton.setVisibility(View.GONE);
                    imageLoader.displayImage(photoUri.toString(), photoPreview,
                            options);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the comment EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.newsreading);
        storyLabel = getString(R.string.story);
        secondsLabel = getString(R.string.seconds);
        minuteLabel = getString(R.string.minute);
        minutesLabel = getString(R.string.minutes);
        hourLabel = getString(R.string.hour);
        hoursLabel = getString(R.string.hours);
        dayLabel = getString(R.string.day);
        daysLabel = getString(R.string.days);
        agoLabel = getString(R.string.ago);
        Bundle extras = getIntent().getExtras();
        Integer position;
        if (extras != null) {
            // getInt returns 0 when the "position" key is absent.
            position = extras.getInt("position");
        } else {
            position = 0;
        }
        if (extras != null) {
            fromNotifications = extras.getBoolean("notifications");
        } else {
            fromNotifications = false;
        }
        if (extras != null) {
            fromUserExplorer = extras.getBoolean("userexplorer");
        } else {
            fromUserExplorer = false;
        }
        if (extras != null) {
            fromSearch = extras.getBoolean("search");
        } else {
            fromSearch = false;
        }
        // The incoming position is treated as one-based: 5 becomes page index 4, while both 1 and
        // 0 open page 0.
        if (position > 0) {
            position = position - 1;
        }
        // Both dialogs are stored in static fields; the per-page adapters created below each
        // receive pauseDialog.
        pauseDialog = new Dialog(NewsReadingFragment.this, R.style.PauseDialog);
        waitDialog = new Dialog(NewsReadingFragment.this, R.style.PauseDialog);
        // The main feed reads Hackbook.feedItems and the user explorer reads the application's
        // item list. Notifications and search leave stories null, so explorerCount falls to 0
        // below.
        if (!fromNotifications) {
            if (!fromUserExplorer) {
                if (!fromSearch) {
                    stories = Hackbook.feedItems;
                }
            } else {
                stories = ((UILApplication)getApplication()).getItems();
            }
        }
        if (findViewById(R.id.swipe_container) != null) {
            SwipeRefreshLayout v = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
            v.setVisibility(View.GONE);
        }
        setTitle("");
        commentLayout = (RelativeLayout) findViewById(R.id.view1);
        commentLayout.setVisibility(View.GONE);
        commentIcon = (ImageView) findViewById(R.id.imageViewComment);
        closeCommentButton = (FastTextView) findViewById(R.id.closecomment);
        closeCommentButton.setOnClickListener(new NewsReadingHideClickListener(
                this));
        commentIcon.setOnClickListener(new VisibilityToggleClickListener(this));
        // Built here but registered with the active session only in onResume.
        sessionCallback = new NewsReadingSessionCallback(this);
        storyPages = new ArrayList<NewsFeedAdapter>();
        likeLabel = getString(R.string.news_like);
        dislikeLabel = getString(R.string.news_dislike);
        handler = new Handler();
        photoUploadLayout = (RelativeLayout) findViewById(R.id.buttonImageuploadShow);
        photoPreview = (ImageView) findViewById(R.id.imageViewPhototoup);
        removePhotoButton = (ImageButton) findViewById(R.id.buttonRemove);
        removePhotoButton.setOnClickListener(new NewsReadingShowInputClickListener(
                this));
        commentInput = (EditText) findViewById(R.id.commentet);
        uploadPhotoButton = (FastTextView) findViewById(R.id.buttonImageupload);
        uploadPhotoButton
                .setOnClickListener(new UploadImageClickListener(this));
        sendButton = (FastTextView) findViewById(R.id.button1);
        photoUri = null;
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        // Size lookups on a missing list throw; catching the exception turns that into a count of
        // 0, so the page loops below add no pages.
        try {
            feedCount = Hackbook.feedItems.size();
        } catch (Exception e) {
            feedCount = 0;
        }
        try {
            explorerCount = stories.size();
        } catch (Exception e) {
            explorerCount = 0;
        }
        pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager(),
                fromNotifications, fromUserExplorer, fromSearch, stories);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Up navigation and updateActionBar run only on ICE_CREAM_SANDWICH and newer. A
        // StoryPageTransformer is handed to the pager only above JELLY_BEAN.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            NewsReadingHolder i = new NewsReadingHolder(this);
            i.fragment.getActionBar().setDisplayHomeAsUpEnabled(true);
            updateActionBar();
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pager.setPageTransformer(true, new StoryPageTransformer());
            }
        }
        pagerAdapter.notifyDataSetChanged();
        TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
        this.titleIndicator = titleIndicator;
        titleIndicator.setViewPager(pager);
        titleIndicator.setVisibility(View.GONE);
        // For each source, the pager jumps to the position only when it is in range, and one empty
        // NewsFeedAdapter is added per story. For example, with feedCount 10 and position 12, the
        // pager keeps page 0 and storyPages gets 10 adapters.
        if (!fromNotifications) {
            if (!fromUserExplorer) {
                if (!fromSearch) {
                    if (position < feedCount) {
                        pager.setCurrentItem(position);
                    }
                    // One empty adapter per story page.
                    for (int i = 0; i < feedCount; i++) {
                        storyPages.add(new NewsFeedAdapter(this,
                                new ArrayList<>(), pauseDialog, false));
                    }
                } else {
                    if (position < searchCount) {
                        pager.setCurrentItem(position);
                    }
                    for (int i = 0; i < searchCount; i++) {
                        storyPages.add(new NewsFeedAdapter(this,
                                new ArrayList<>(), pauseDialog, false));
                    }
                }
            } else {
                if (position < explorerCount) {
                    pager.setCurrentItem(position);
                }
                for (int i = 0; i < explorerCount; i++) {
                    storyPages.add(new NewsFeedAdapter(this, new ArrayList<>(),
                            pauseDialog, false));
                }
            }
        } else {
            // Opened from a notification, the reader always has exactly one page and one adapter.
            pager.setCurrentItem(0);
            storyPages.add(new NewsFeedAdapter(this, new ArrayList<>(),
                    pauseDialog, false));
        }
        backgroundView = (ImageView) findViewById(R.id.background);
        // The custom story colour is read only when the option is enabled, defaulting to white;
        // otherwise storiesBackgroundColor keeps its previous static value.
        storiesBackground = preferences.getBoolean("storiesbackground", false);
        if (storiesBackground) {
            storiesBackgroundColor = preferences.getInt("bkgcolorstories", Color.WHITE);
        }
        if (background == 7) {
            findViewById(R.id.view1).setBackgroundColor(Color.BLACK);
        }
        new BackgroundApplier();
        BackgroundApplier.applyBackground(imageLoader, backgroundView, preferences);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The standard menu is used for font style 1 or on API levels below 14; every other case
        // gets the white menu variant.
        if (fontStyle == 1 || android.os.Build.VERSION.SDK_INT < 14) {
            inflater.inflate(R.menu.newsreadingm, menu);
        } else {
            inflater.inflate(R.menu.newsreadingm_white, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, so the superclass never handles these menu items.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                break;
            case R.id.menu_share:
                // A new share dialog is built on each tap, replacing the previous one in
                // shareDialog. Its four buttons each get their own listener bound to this
                // activity.
                shareDialog = new Dialog(this, R.style.Performance);
                shareDialog.setContentView(R.layout.dialog_share);
                shareDialog.setCancelable(true);
                WindowManager.LayoutParams wlmp = shareDialog.getWindow()
                        .getAttributes();
                wlmp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wlmp.gravity = Gravity.CENTER;
                wlmp.dimAmount = 0.0f;
                shareDialog.getWindow().setAttributes(wlmp);
                ImageView imgMoreApps = (ImageView) shareDialog.findViewById(R.id.fast);
                ImageView facebookIcon = (ImageView) shareDialog.findViewById(R.id.apps);
                Button cancel = (Button) shareDialog.findViewById(R.id.no);
                Button yes = (Button) shareDialog.findViewById(R.id.yes);
                yes.setOnClickListener(new NewsReadingHideAndRefreshClickListener(
                        this));
                imgMoreApps.setOnClickListener(new NewsReadingDismissPopupClickListener(
                        this));
                cancel.setOnClickListener(new NewsReadingHideAndUpdateClickListener(
                        this));
                facebookIcon.setOnClickListener(new NewsReadingDismissClickListener(
                        this));
                if (!isFinishing()) {
                    shareDialog.show();
                }
                break;
            case R.id.menu_next:
                try {
                    int count = pager.getCurrentItem();
                    // ViewPager clamps an index past the last page, so on the last story this
                    // stays on the same page.
                    pager.setCurrentItem(count + 1);
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        // Detaching here and attaching in onResume keep the callback registered at most once while
        // the activity is in the foreground.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(sessionCallback);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().addCallback(sessionCallback);
        }
        pagerAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears only the static reference; adapters built in onCreate keep the dialog they were
        // given.
        pauseDialog = null;
    }

    @Override
    public void onDestroy() {
        waitDialog = null;
        super.onDestroy();
    }

}
