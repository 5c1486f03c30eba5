/*
 * Receives the broadcast from the photo button of the quick-access notification, shows a short
 * centred toast, starts SharePhotoWidget, then collapses the notification shade.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

public class Hackbook$photoButtonListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast helloAndroid = Toast.makeText(context, "Opening Fast",
                Toast.LENGTH_SHORT);
        helloAndroid.setGravity(Gravity.CENTER, 0, 0);
        helloAndroid.show();
        Intent createRestartIntent = new Intent(context,
                SharePhotoWidget.class);
        // A receiver's context is not an activity, so startActivity needs a new task here.
        createRestartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createRestartIntent);
        context.sendBroadcast(new Intent(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }
}
