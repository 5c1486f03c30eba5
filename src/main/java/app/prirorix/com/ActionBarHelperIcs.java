package app.prirorix.com;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Action bar helper for API 14 and up: as the Honeycomb one, but the progress view is inflated
 * with the action bar's themed context.
 */
public class ActionBarHelperIcs extends ProgressMenuHelper {

    protected ActionBarHelperIcs(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected Context getContext() {
        return activity.getActionBar().getThemedContext();
    }
}
