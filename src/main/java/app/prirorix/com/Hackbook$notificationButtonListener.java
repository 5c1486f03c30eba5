/*
 * Receives the broadcast from the notifications button of the notification built in
 * Hackbook.showFastNotification, shows a short centred toast, then opens the mobile notifications
 * page in a web activity.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

public class Hackbook$notificationButtonListener extends
        BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast helloAndroid = Toast.makeText(context, "Opening Fast",
                Toast.LENGTH_SHORT);

        helloAndroid.setGravity(Gravity.CENTER, 0, 0);
        helloAndroid.show();
        Hackbook.openWebActivity(context,
                "https://m.facebook.com/notifications");
        // Collapses the notification shade behind the page just opened.
        context.sendBroadcast(new Intent(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }
}
