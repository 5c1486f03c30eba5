/*
 * Dialog fragment that edits the members of one list: the hosting Listsbook's list or, otherwise,
 * the current user's favorites. The fragment is its own LoaderCallbacks. A CursorLoader with id
 * 621 reads member rows from the lists content provider into membersAdapter, and refresh restarts
 * it. onCreateView builds views, colors and the friend autocomplete; FriendNamesLoader fills its
 * names and ids, and FriendItemClickListener adds members. onActivityCreated, which runs after
 * onCreateView, starts the loader and builds imageOptions.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.prirorix.com.adapter.ListsCursorAdapter;
import app.prirorix.com.controller.InstantAutoComplete;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListEditorFragment extends android.support.v4.app.DialogFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    /**
     * Columns for the member loader. They include every column that membersAdapter is given in
     * onCreateView.
     */
    private static final String[] PROJECTION;
    /**
     * Set to this in onActivityCreated; refresh relies on it, so refresh works only after that
     * point.
     */
    private android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    private int fontStyle;
    private Handler uiHandler;
    
    HashMap<String, String> memberIdsByName;
    ListView membersList;
    ListView suggestionList;
    TextView titleView;
    /**
     * Backs listAdapter. ListEditorHandler appends suggestion entries to it.
     */
    List<BioEntry> items;
    SimpleTextAdapter listAdapter;
    DisplayImageOptions imageOptions;
    Dialog progressDialog;
    boolean isLoading;
    SharedPreferences prefs;
    /**
     * Null when the host activity is not a Listsbook. That null selects the favorites list
     * throughout the fragment.
     */
    Listsbook listsbook;
    ListsCursorAdapter membersAdapter;
    android.support.v4.app.LoaderManager loaderManager;
    ImageView iconView;
    InstantAutoComplete friendInput;
    /**
     * Maps friend name to friend id. FriendNamesLoader fills it, and FriendItemClickListener reads
     * it to set memberuid.
     */
    HashMap<String, String> friendIdsByName;
    Boolean loaded = false;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created in the constructor, so it exists before any view or adapter is set up.
     */
    public Handler messageHandler;
    
    public ListEditorFragment() {
        this.messageHandler = new ListEditorHandler(this);
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Dialog a = super.onCreateDialog(bundle);
        // Window features must be requested before the dialog's content is added, which is why
        // this is done here and not in onCreateView.
        a.getWindow().requestFeature(1);
        return a;
    }
    
    public final void refresh() {
        this.loaderManager.restartLoader(621, null, this.loaderCallbacks);
        if (this.listsbook == null) {
            this.titleView.setText((CharSequence)this.getString(R.string.favorites));
        }
        else {
            this.titleView.setText((CharSequence)this.listsbook.getListName());
        }
        if (this.listsbook != null) {
            this.imageLoader.displayImage(this.listsbook.getListIcon(), this.iconView, this.imageOptions);
        }
    }
    
    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.items = new ArrayList<BioEntry>();
        // Repeats the host check from onCreateView, so both lifecycle steps agree on which list is
        // edited.
        if (this.getActivity() instanceof Listsbook) {
            this.listsbook = (Listsbook)this.getActivity();
        }
        else {
            this.listsbook = null;
        }
        this.uiHandler = new Handler();
        this.memberIdsByName = new HashMap<String, String>();
        try {
            this.listAdapter = new SimpleTextAdapter(this.getActivity(), this.items, 1);
        }
        catch (Exception ex) {}
        this.loaderCallbacks = this;
        (this.loaderManager = this.getLoaderManager()).initLoader(621, null, this.loaderCallbacks);
        // All three placeholders use the download icon. RGB_565 uses 2 bytes per pixel instead of
        // 4, so a 100x100 icon takes 20,000 bytes.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_download).showImageForEmptyUri(R.drawable.ic_download).showImageOnFail(R.drawable.ic_download).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    
    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(final int n, final Bundle bundle) {
        // Stays null if building the loader throws. Both branches use the same query, and only the
        // list id differs.
        android.support.v4.content.CursorLoader h = null;
        try {
            if (this.listsbook == null) {
                // Favorites are stored under the list id Utility.currentUserId + "fav"; root "0" keeps only
                // member rows.
                final String[] array = { String.valueOf(Utility.currentUserId) + "fav", "0" };
                h = new android.support.v4.content.CursorLoader(this.getActivity(), listsContentProvider.newsUri, ListEditorFragment.PROJECTION, "listid=? AND root=?", array, "usercreated DESC,name ASC");
            }
            else {
                // The same query for the hosting Listsbook's list. Rows with usercreated 1 come
                // first, then rows are ordered by name from A to Z.
                final String[] array2 = { this.listsbook.getListId(), "0" };
                h = new android.support.v4.content.CursorLoader(this.getActivity(), listsContentProvider.newsUri, ListEditorFragment.PROJECTION, "listid=? AND root=?", array2, "usercreated DESC,name ASC");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return h;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.listeditor, viewGroup, false);
        // Reads preference file "ff" through StringPreferences. font defaults to 1, which keeps
        // the default colors below.
        this.prefs = (SharedPreferences)new StringPreferences(this.getActivity(), this.getActivity().getSharedPreferences("ff", 0));
        this.fontStyle = this.prefs.getInt("font", 1);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.background);
        // A stored value of 5, also the default, leaves the layout's background as it is. Any
        // other value is applied by BackgroundApplier.
        if (this.prefs.getInt("background", 5) != 5) {
            new BackgroundApplier();
            BackgroundApplier.applyBackground(this.imageLoader, imageView, this.prefs);
        }
        this.titleView = (TextView)inflate.findViewById(R.id.textviewtitle);
        if (this.getActivity() instanceof Listsbook) {
            this.listsbook = (Listsbook)this.getActivity();
        }
        else {
            this.listsbook = null;
        }
        if (this.listsbook == null) {
            this.titleView.setText((CharSequence)this.getString(R.string.favorites));
        }
        else {
            this.titleView.setText((CharSequence)this.listsbook.getListName());
        }
        this.isLoading = false;
        this.iconView = (ImageView)inflate.findViewById(R.id.imageViewIcon);
        if (this.listsbook != null) {
            this.imageLoader.displayImage(this.listsbook.getListIcon(), this.iconView, this.imageOptions);
        }
        else {
            // Without a Listsbook the icon is a fixed drawable, and tapping it closes the dialog.
            this.iconView.setImageResource(R.drawable.ic_block);
            this.iconView.setOnClickListener((View.OnClickListener)new IconClickListener(this));
        }
        (this.friendInput = (InstantAutoComplete)inflate.findViewById(R.id.autocompletefriends)).setOnItemClickListener(new FriendItemClickListener(this));
        this.membersList = (ListView)inflate.findViewById(R.id.membrilist);
        // The adapter starts without data; onLoadFinished swaps in the loader's cursor.
        this.membersAdapter = new ListsCursorAdapter(this.getActivity(), new String[] { "_id", "listid", "name", "usercreated" }, new int[] { R.id.who }, true, null, this.fontStyle);
        this.membersList.setAdapter(this.membersAdapter);
        this.membersList.setOnItemClickListener(new MemberItemClickListener(this));
        // Any font style other than 1 turns the title, input text and hint white and uses the
        // white input icon.
        if (this.fontStyle != 1) {
            final int color = this.getResources().getColor(R.color.white);
            this.friendInput.setTextColor(color);
            this.friendInput.setHintTextColor(color);
            this.titleView.setTextColor(color);
            this.friendInput.setCompoundDrawablesWithIntrinsicBounds(android.support.v4.content.ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_description_white), null, null, null);
        }
        // Fills the friend-name autocomplete off the main thread; the map it fills is made first.
        this.friendIdsByName = new HashMap<String, String>();
        new FriendNamesLoader(this, (byte)0).execute((Object[])new String[0]);
        return inflate;
    }
    
    @Override
    public final void onLoadFinished(final android.support.v4.content.Loader p, final Object o) {
        final android.support.v4.content.Loader p2 = (android.support.v4.content.Loader)p;
        final Cursor swapCursor = (Cursor)o;
        switch (p2.getId()) {
            case 621: {
                // swapCursor does not close the old cursor; the loader owns and closes it.
                this.membersAdapter.swapCursor(swapCursor);
                break;
            }
        }
    }
    
    @Override
    public final void onLoaderReset(final android.support.v4.content.Loader p) {
        // Dropping the cursor on reset stops the adapter from reading a cursor the loader is about
        // to close.
        this.membersAdapter.swapCursor(null);
    }
    
    static {
        PROJECTION = new String[] { "_id", "icon", "name", "listid", "usercreated", "membername", "memberuid" };
    }
    
}
