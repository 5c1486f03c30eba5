/*
 * Receives the broadcast from the avatar button of the quick-access notification and opens
 * UserExplorer on the current user. Its extras come from the static user fields in Utility, with a
 * fallback for each one that is unset.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

public class Hackbook$profileButtonListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast helloAndroid = Toast.makeText(context, "Opening Fast",
                Toast.LENGTH_SHORT);
        helloAndroid.setGravity(Gravity.CENTER, 0, 0);
        helloAndroid.show();
        Intent createRestartIntent = new Intent(context, UserExplorer.class);

        // Utility.currentUserId is static and can be null when the process was restarted from the
        // notification.
        if (Utility.currentUserId != null) {
            createRestartIntent.putExtra("userID", Utility.currentUserId);
        } else {
            // With no cached id the extra is the literal "me"; the name and picture below get
            // their own fallbacks.
            createRestartIntent.putExtra("userID", "me");
        }

        if (Utility.currentUserName != null) {
            createRestartIntent.putExtra("userName", Utility.currentUserName);
        } else {
            createRestartIntent.putExtra("userName", "");
        }

        // "owned" and "category" take the same values on every tap, whatever the cached user
        // fields hold.
        createRestartIntent.putExtra("owned", true);
        createRestartIntent.putExtra("category", "user");

        // With no cached picture, the "picture" extra is left out entirely.
        if (Utility.userPicture != null) {
            createRestartIntent.putExtra("picture", Utility.userPicture);
        }

        createRestartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createRestartIntent);
        context.sendBroadcast(new Intent(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }
}
