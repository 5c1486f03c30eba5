/*
 * Handles the reply to a widget photo upload. It dismisses the progress dialog and reads post_id
 * from the JSON response. When post_id is present, it posts a notification that opens
 * notificationFragment with that id and finishes the widget; otherwise it shows an error toast.
 */
package app.prirorix.com;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import app.fastpro.com.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadResultCallback extends ApiCallback {

    final SharePhotoWidget widget;
    
    public UploadResultCallback(SharePhotoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onResult(String response) {
    	 boolean success = false;
         String postId = null;
         try {
             // Dismissal comes first so the dialog closes on both success and failure.
             if (widget.progressDialog != null && widget.progressDialog.isShowing())
                 widget.progressDialog.dismiss();
             JSONObject jsonObj = new JSONObject(response);
             // A missing or JSON-null post_id, or a body that is not a JSON object, leaves success
             // false. For example, {"id":"7"} alone leads to the error toast.
             if (jsonObj.isNull("post_id")) {} else {
                 postId = jsonObj.getString("post_id");
                 success = true;
             }
         } catch (JSONException jsonEx) {}
         if (success) {
             NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(widget).
             setSmallIcon(R.drawable.galleryab_white).setContentTitle(widget.getString(R.string.uploadexecuted)).setContentText(widget.getString(R.string.open_picture));
             Intent intent = new Intent(widget, notificationFragment.class);
             intent.putExtra("idpush", postId);
             TaskStackBuilder stackBuilder = TaskStackBuilder.create(widget);
             // Puts the parent activities declared for Hackbook ahead of the notification intent,
             // so back navigation passes through them.
             stackBuilder.addParentStack(Hackbook.class);
             stackBuilder.addNextIntent(intent);
             // FLAG_UPDATE_CURRENT with request code 0 lets a later notification replace the
             // extras, so the newest post id is the one opened.
             mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
             NotificationManager mNotificationManager = (NotificationManager) widget.getSystemService(Context.NOTIFICATION_SERVICE);
             // The accent color is applied only on API 21 and above.
             if(Build.VERSION.SDK_INT >= 21)
               mBuilder.setColor(widget.getResources().getColor(R.color.presentationbkg));
             mBuilder.setAutoCancel(true);
             // A fixed id means each new success notification replaces the previous one.
             mNotificationManager.notify(132464436, mBuilder.build()); 
             widget.finish();
         } else {
             Toast.makeText(widget.getApplicationContext(), "Facebook Error!", Toast.LENGTH_LONG).show();
         }
    }
}
