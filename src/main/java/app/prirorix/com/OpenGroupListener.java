/*
 * Opens the profile's group page on the web inside FacebookWVactivity when the attached view is
 * clicked, requesting desktop mode and default margins.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

final class OpenGroupListener implements View.OnClickListener {

	final UserExplorer explorer;

    OpenGroupListener(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    public final void onClick(View view) {
        try {
            Intent intent = new Intent(view.getContext(), FacebookWVactivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The URL is the groups base with userProfile.name appended as its last path segment.
            intent.putExtra("url", (new StringBuilder()).append("https://www.facebook.com/groups/").append(explorer.userProfile.name).toString());
            intent.putExtra("nomargins", false);
            intent.putExtra("desktop", true);
            // The cast requires the clicked view to belong to an Activity; any other context
            // throws, and the catch ignores the click.
            Activity activity = (Activity) view.getContext();
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch (Exception exception) {
            return;
        }
    }
}
