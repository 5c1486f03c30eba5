/*
 * Lets the user pick a video and uploads it with the active Facebook session. onCreate opens the
 * video picker with request code 1, skipping it when the activity is being recreated. On a picked
 * result, onActivityResult resolves the file path, starts an asynchronous upload request, posts an
 * indeterminate progress notification and finishes. The upload callback cancels that notification
 * by its id and logs success or failure.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import app.fastpro.com.R;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;

import java.io.File;
import java.util.Random;

public class ShareVideo extends Activity {
	Callback uploadCallback;
	String statusText="";
	/**
	 * Picked at random from 0 to 99 and used both to post and to cancel the progress notification.
	 */
	int notificationId;
	private Handler handler;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private boolean uploadStarted = false;
	 @Override
     public void onActivityResult(int requestCode, int resultCode, Intent shareContent) {
         super.onActivityResult(requestCode, resultCode, shareContent);
    // Results for other request codes are ignored; a cancelled pick with code 1 only finishes the
    // activity.
    if (requestCode == 1) {
        if (resultCode == RESULT_OK) {
        	
    // Reads notificationManager and notificationId, which are assigned just after the task starts,
    // then logs the outcome and calls finish.
    uploadCallback= new Request.Callback() {
	        public void onCompleted(Response response) {
	        	
	          notificationManager.cancel(notificationId);
	          FacebookRequestError error = response.getError();
	          if (error !=null ) {

	         Log.i("Share Video", "Video Upload error " + error.getErrorMessage());
	         finish();
	          } else {
	      
	       Log.i("Share Video", "Video upload successful !!! ");
	       finish();
	          }

	           } 
	        };     

        	 try {
                 Uri videoUri = shareContent.getData();
                 String[] filePathColumn = { MediaStore.Video.Media.DATA };
                 // Resolves the file path through the media DATA column. If the URI has no such
                 // row or file, the error is shown to the user and the activity finishes.
                 Cursor cursor = managedQuery(videoUri, filePathColumn, null, null, null);
                 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                 cursor.moveToFirst();
                 String selectedVideoPath = cursor.getString(column_index);
                 File file = new File(selectedVideoPath);
                 // The upload runs in a RequestAsyncTask, so the activity can finish while the
                 // request goes on.
                 Request request = Request.newUploadVideoRequest(Session.getActiveSession(), file, uploadCallback);
                 RequestAsyncTask task = new RequestAsyncTask(request);
                 task.execute(); 
    			 notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);				
    			 notificationBuilder =new NotificationCompat.Builder(this);
    			 notificationBuilder.setContentTitle(
    	                getString(R.string.upload_video)).setContentText(getString(R.string.upload_videoprog))
    	                .setSmallIcon(R.drawable.ic_saveincloud_white);
    			 notificationId= new Random().nextInt(100);
    			 // Progress 0 of 0 with the indeterminate flag shows a moving bar with no
    			 // percentage.
    			 notificationBuilder.setProgress(0, 0, true);
    			 notificationManager.notify(notificationId, notificationBuilder.build());
                 // The activity closes right after the upload starts; only the notification shows
                 // progress.
                 finish();  
             } catch (Exception error) {    
                 Log.e("Share Video", "Video upload could not start", error);
                 Toast.makeText(getApplicationContext(), "Video upload failed", Toast.LENGTH_LONG).show();
             }       
        }	
          // Reached for every code-1 result, including failed starts after their toast.
          finish();
        }
    }
    
	public void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
		 // The no-title feature is requested before setContentView, which it must precede.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.sharephototransparent);
	        handler = new Handler();
		try {
			 Intent  i = new Intent(Intent.ACTION_PICK,null);
	         i.setType("video/*"); 
	         // A rebuilt screen already has the picker open; its result arrives in onActivityResult.
	         if (savedInstanceState == null)
	             startActivityForResult(i, 1);
		} catch (Exception e) {
		
			finish();
		}
	}
	

	
	
}
