/*
 * Builds a hand-made action bar in a custom title area for every activity that is not a
 * Splashbook. setup requests window feature 7, and teardown later puts the actionbar_compat layout
 * into that feature. teardown then adds a home button and a title that fills the free width,
 * inflates the activity's options menu into an ActionBarMenuBuilder, and turns each item whose id
 * is in actionItemIds into an ImageButton. prepareOptionsMenu hides those same ids from the
 * regular options menu, so each of them appears only on the bar.
 */
package app.prirorix.com;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fastpro.com.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ActionBarCompat extends ActivityDelegate
{
    /**
     * Menu item ids that are drawn as bar buttons: teardown creates buttons only for these ids,
     * and prepareOptionsMenu hides them from the options menu.
     */
    protected Set<Integer> actionItemIds;

    protected ActionBarCompat(Activity activity)
    {
        super(activity);
        actionItemIds = new HashSet<Integer>();
    }

    /**
     * Returns null and adds nothing when the activity has no actionbar_compat view. The home item
     * gets the home style and width, and every other item gets the regular style and width. The
     * height of -1 (MATCH_PARENT) makes the button fill the bar's height.
     */
    private View createActionButton(MenuItem menuItem)
    {
        int menuItemId = menuItem.getItemId();
        ViewGroup actionBar = findActionBarView();
        View button = null;
        if(actionBar != null)
        {
            button = new ImageButton(activity, null, menuItemId == android.R.id.home ? R.attr.actionbarCompatItemHomeStyle : R.attr.actionbarCompatItemStyle);
            button.setLayoutParams(new android.view.ViewGroup.LayoutParams(
            		(int)activity.getResources().getDimension(
            				menuItemId == android.R.id.home ? R.dimen.actionbar_compat_button_home_width : R.dimen.actionbar_compat_button_width), -1));
            if(menuItemId == R.id.menu_refresh)
                button.setId(R.id.actionbar_compat_item_refresh);
            ((ImageButton)button).setImageDrawable(menuItem.getIcon());
            ((ImageButton)button).setScaleType(ImageView.ScaleType.CENTER);
            button.setContentDescription(menuItem.getTitle());
            // Clicks go through MenuItemClickListener, which receives this delegate and the item.
            button.setOnClickListener(new MenuItemClickListener(this, menuItem));
            actionBar.addView(button);
            // After the refresh button, a spinner is added to the bar with the fixed id
            // actionbar_compat_item_refresh_progress.
            if(menuItem.getItemId() == R.id.menu_refresh)
            {
                ProgressBar progressBar = new ProgressBar(activity, null, R.attr.actionbarCompatProgressIndicatorStyle);
                int progress_width = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_width);
                int progress_height = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_height);
                // Example: with a button width of 48 px and a bar height of 48 px, the diameter is
                // 24, the side margins are (48-24)/2 = 12 and the top margin is 12. This centres
                // the spinner in a cell the size of a button.
                int progress_diameter = progress_width / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progress_diameter,progress_diameter);
                layoutParams.setMargins((progress_width - progress_diameter) / 2, (progress_height - progress_diameter) / 2, (progress_width - progress_diameter) / 2, 0);
                progressBar.setLayoutParams(layoutParams);
                // Starts GONE, so it takes no room in the bar until something makes it visible.
                progressBar.setVisibility(View.GONE);
                progressBar.setId(R.id.actionbar_compat_item_refresh_progress);
                actionBar.addView(progressBar);
            }
        }
        return button;
    }

    /**
     * Looked up again on each call; the result is null when the custom title layout was never
     * installed.
     */
    private ViewGroup findActionBarView()
    {
        return (ViewGroup)activity.findViewById(R.id.actionbar_compat);
    }

    @Override
    public final MenuInflater wrapMenuInflater(MenuInflater menuInflater)
    {
        return new MenuInflaterWrapper(this, activity, menuInflater);
    }

    /**
     * Only non-Splashbook activities request the feature. Android accepts window features only
     * before the content view is set, so this must run first.
     */
    @Override
    public final void setup()
    {
        if(!(activity instanceof Splashbook))
            activity.requestWindowFeature(7);
    }

    @Override
    protected final void setTitle(CharSequence title)
    {
        // Does nothing when the bar is absent, for example in a Splashbook.
        TextView actionbarTitle = (TextView)activity.findViewById(R.id.actionbar_compat_title);
        if(actionbarTitle != null)
            actionbarTitle.setText(title);
    }

    @Override
    public final boolean prepareOptionsMenu(Menu menu)
    {
        // Hides every listed id from the regular menu. Any exception ends the loop and is ignored,
        // and true is returned in every case so the menu can still be shown.
        try
        {
        Iterator iterator = actionItemIds.iterator();
        if(iterator != null)
            while(iterator.hasNext())
            {
                Integer actionItemId = (Integer)iterator.next();
                menu.findItem(actionItemId.intValue()).setVisible(false);
            }
        }
        catch(Exception ex)
        {
        }
        return true;
    }

    @Override
    public final void teardown()
    {
        if(!(activity instanceof Splashbook))
        {
            // This works only if setup requested feature 7 for the same activity.
            activity.getWindow().setFeatureInt(7, R.layout.actionbar_compat);
            ViewGroup viewGroup = findActionBarView();
            if(viewGroup != null)
            {
                // A width of 0 with weight 1 makes the title take all space left after the
                // fixed-width buttons. The home button is added before it, so home sits at the
                // left and action buttons follow on the right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                layoutParams.weight = 1.0F;
                ActionBarMenuBuilder actionBarMenuBuilder = new ActionBarMenuBuilder(activity);
                // The home button is built from a stub item with android.R.id.home, the app name
                // as title (used as content description) and the dexpand icon.
                MenuItemStub menuItemStub = new MenuItemStub(actionBarMenuBuilder, android.R.id.home, 0, activity.getString(R.string.app_name));
                menuItemStub.setIcon(R.drawable.dexpand);
                createActionButton(menuItemStub);
                TextView textView = new TextView(activity, null, R.attr.actionbarCompatTitleStyle);
                textView.setLayoutParams(layoutParams);
                textView.setText(activity.getTitle());
                viewGroup.addView(textView);
            }
            // A fresh builder collects the activity's menu through the same onCreatePanelMenu and
            // onPrepareOptionsMenu callbacks that the system uses.
            ActionBarMenuBuilder actionBarMenuBuilder = new ActionBarMenuBuilder(activity);
            activity.onCreatePanelMenu(0, actionBarMenuBuilder);
            activity.onPrepareOptionsMenu(actionBarMenuBuilder);
            // Buttons are appended in menu order, and only for ids found in actionItemIds.
            for(int i = 0; i < actionBarMenuBuilder.size(); i++)
            {
                MenuItem menuItem = actionBarMenuBuilder.getItem(i);
                if(actionItemIds.contains(Integer.valueOf(menuItem.getItemId())))
                    createActionButton(menuItem);
            }

        }
    }
}
