/*
 * Gives activities a home-made action bar built from a custom title layout. onStart asks for the
 * window feature: a custom title for most activities, no title for Hackbook and Listsbook. onStop
 * then fills that bar with a home button, a stretching title, and one button for each menu item
 * whose id is in hiddenItemIds. onCreateOptionsMenu hides those same items from the options menu,
 * so each one shows in only one place. setupActionBar later swaps the refresh button for its
 * progress spinner by looking up the ids that createActionBarItem gave them.
 */
package app.prirorix.com;

import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fastpro.com.R;

import java.util.HashSet;
import java.util.Set;

public final class ActionBarCompat2 extends ActionBarHelper 
{
    
    /**
     * Ids of menu items shown as bar buttons instead of in the options menu; read by
     * onCreateOptionsMenu and onStop.
     */
    protected Set<Integer> hiddenItemIds = new HashSet<Integer>();

    protected ActionBarCompat2(FragmentActivity activity) {
        super(activity);
    }
    
    /**
     * Builds an ImageButton for the item and adds it to the end of the bar. Returns null and adds
     * nothing when the bar layout is not present. A click goes to MenuItemClickListener2 with this
     * helper and the item.
     */
    private View createActionBarItem(MenuItem item) {
        int itemId = item.getItemId();
        
        ViewGroup actionBarView = findActionBarView();
        
        if (null == actionBarView) return null;
        
        // android.R.id.home gets its own style attribute and width; every other item uses the
        // common item style and button width.
        ImageButton actionItemButton = new ImageButton(activity,null, itemId == android.R.id.home ? R.attr.actionbarCompatItemHomeStyle : R.attr.actionbarCompatItemStyle);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)activity.getResources().getDimension(itemId == android.R.id.home ? R.dimen.actionbar_compat_button_home_width : R.dimen.actionbar_compat_button_width),
            ViewGroup.LayoutParams.FILL_PARENT);
        actionItemButton.setLayoutParams(lp);
        // The refresh button gets a fixed id so setupActionBar can find it by id and hide it.
        if(itemId == R.id.menu_refresh)
        actionItemButton.setId(R.id.actionbar_compat_item_refresh);
        actionItemButton.setImageDrawable(item.getIcon());
        actionItemButton.setScaleType(ImageView.ScaleType.CENTER);
        actionItemButton.setContentDescription(item.getTitle());
        actionItemButton.setOnClickListener(new MenuItemClickListener2(this, item));
        
        
        actionBarView.addView(actionItemButton);
        
        if(item.getItemId() == R.id.menu_refresh)
        {
            ProgressBar progress = new ProgressBar(activity, null,  R.attr.actionbarCompatProgressIndicatorStyle);
            int buttonWidth = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_width);
            int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_height);
            // The spinner is a square half the button width, centred over the button's slot. For
            // example, with a 48px button and a 48px bar, progressWidth is 24 and the left, right
            // and top margins are each 12.
            int progressWidth = buttonWidth / 2;
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(progressWidth, progressWidth);
            lp2.setMargins((buttonWidth - progressWidth) / 2, (actionBarHeight - progressWidth) / 2, (buttonWidth - progressWidth) / 2, 0);
            progress.setLayoutParams(lp2);
            // The spinner starts gone and is added right after the refresh button; setupActionBar
            // makes it visible.
            progress.setVisibility(View.GONE);
            progress.setId(R.id.actionbar_compat_item_refresh_progress);
            actionBarView.addView(progress);
        }
        
        return actionItemButton;
    }
    
    private ViewGroup findActionBarView() {
        return (ViewGroup)activity.findViewById(R.id.actionbar_compat);
    }

    @Override
    public MenuInflater getMenuInflater(MenuInflater superMenuInflater) {
        return new MenuInflaterWrapper(this, activity, superMenuInflater);
    }

    @Override
    public void onStart() {
        // Hackbook and Listsbook get no title bar at all. requestWindowFeature has to run before
        // the content view is set, or the platform throws.
        if(!(activity instanceof Hackbook) && !(activity instanceof Listsbook))
        activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        else
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void setTitle(CharSequence title) {
        // Does nothing when the bar has not been built, for example in the no-title activities.
        TextView v = (TextView)activity.findViewById(R.id.actionbar_compat_title);
        if (null != v) {
            v.setText(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try
        {
        // Any exception, such as a null from findItem for an id not in this menu, is swallowed. It
        // also stops the loop, so later ids stay visible.
        for (Integer id : hiddenItemIds) {
            menu.findItem(id).setVisible(false);
        }
        }
        catch(Exception ex){}
        return true;
    }

    @Override
    public void onStop() {
        if(!(activity instanceof Hackbook) && !(activity instanceof Listsbook))
        {
        // Puts actionbar_compat into the custom title area; findActionBarView can then find the
        // bar by id.
        activity.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE,
                R.layout.actionbar_compat);

        ViewGroup actionBarView = findActionBarView();
        if (null != actionBarView) {
            // A width of 0 with weight 1 makes the title take all the space between the home
            // button and the buttons added after it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT);
            lp.weight = 1.0f;

            ActionBarMenuBuilder menuBuilder = new ActionBarMenuBuilder(activity);
            MenuItem homeMenuItem = new MenuItemStub(menuBuilder, android.R.id.home, 0, activity.getString(R.string.app_name));
            homeMenuItem.setIcon(R.drawable.dexpand);
            createActionBarItem(homeMenuItem);
            TextView title = new TextView(activity, null, R.attr.actionbarCompatTitleStyle);
            title.setLayoutParams(lp);
            title.setText(activity.getTitle());
            actionBarView.addView(title);
        }

        // A separate menu is filled through the activity's own create and prepare callbacks. Its
        // items are walked in menu order, so bar buttons appear in that order.
        ActionBarMenuBuilder menu = new ActionBarMenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPrepareOptionsMenu(menu);

        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);

            // Only ids in hiddenItemIds become buttons; all other items stay in the options menu.
            if (hiddenItemIds.contains(item.getItemId())) {
                createActionBarItem(item);
            }
        }
   
        }
    }

    @Override
    public void setupActionBar() 
    {
        // Both views exist only if onStop built a refresh button. A null check covers each one, so
        // the call does nothing on bars without refresh.
        View buttonView = activity.findViewById(R.id.actionbar_compat_item_refresh);
        View buttonView2 = activity.findViewById(R.id.actionbar_compat_item_refresh_progress);
        
        if(buttonView != null)
        buttonView.setVisibility(View.GONE);
        if(buttonView2 != null)
        buttonView2.setVisibility(View.VISIBLE);
        
    }
    
}
