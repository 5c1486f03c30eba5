/*
 * Plays the video named by the "href" extra in a VideoView, with close and save buttons and
 * download notifications. For Facebook video links, onCreate takes the first run of digits as an
 * id and asynchronously asks the Graph API for that video's source field, with the reply handled
 * by VideoRequestCallback. Other URLs go straight to the VideoView. A link without an id, or a
 * path the VideoView rejects, hands the URL to FacebookWVactivity instead. The download-complete
 * receiver is registered in onResume and unregistered in onPause, so it only listens while the
 * activity is in the foreground.
 */
package app.prirorix.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import app.fastpro.com.R;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayVideo extends Activity {
  VideoView videoView;
  String videoUrl;
  private ImageButton closeButton, saveButton;
  private LinearLayout actionBarLayout; 
  DownloadManager downloadManager;
  long downloadId;
  String loc;
  BroadcastReceiver receiver;
  
  String fallbackUrl = null;
  public Handler handler = new PlayVideoHandler(this); 
  ProgressDialog progressDialog;
  Thread thread;
  SharedPreferences prefs;
  
  /**
   * Posts a notification that opens the system downloads list, using the completion text on
   * success and the general error text otherwise. Failures are printed and otherwise ignored.
   */
  static void showDownloadNotification(PlayVideo video, boolean success) {
    try {
      PendingIntent pendingIntent = PendingIntent.getActivity(video, 0,
          new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS), PendingIntent.FLAG_CANCEL_CURRENT);
      // Vibration pattern in milliseconds: no initial delay, then vibrate 50, pause 100, vibrate
      // 100, pause 50.
      long[] vibratePattern = {0L, 50L, 100L, 100L, 50L};
      NotificationCompat.Builder builder = new NotificationCompat.Builder(video)
          .setTicker(video.getString(R.string.user_message_download_complete)).setSmallIcon(R.drawable.ic_download).setAutoCancel(true)
          .setContentIntent(pendingIntent).setVibrate(vibratePattern);
      if (success) {
        builder.setContentTitle(video.getString(R.string.user_message_download_complete))
            .setContentText(video.getString(R.string.user_message_download_complete))
            .setTicker(video.getString(R.string.user_message_download_complete)).setContentIntent(pendingIntent);
      } else {
        builder.setContentTitle(video.getString(R.string.error_message_general))
            .setTicker(video.getString(R.string.error_message_general));
      }
      // The random id in 0..499 under the tag "direct_tag" lets several notifications coexist,
      // though two with the same id replace each other.
      int notificationId = new Random().nextInt(500);
      ((NotificationManager) video.getSystemService(NOTIFICATION_SERVICE)).notify("direct_tag", notificationId, builder.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * The web view starts in a new task with the original URL; this activity finishes first, so back
   * does not return to the failed player.
   */
  final void openFacebookWebView() {
    Intent intent2 = new Intent(this, FacebookWVactivity.class);
    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent2.putExtra("url", videoUrl);
    intent2.putExtra("nomargins", false);
    finish();
    startActivity(intent2);
    this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
  }
  
  static void showVideoSavedNotification(PlayVideo video) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.parse("file://" + video.loc), "video/*");
    PendingIntent pendingIntent = PendingIntent.getActivity(video, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    long[] vibratePattern = {0L, 50L, 100L, 100L, 50L};
    NotificationCompat.Builder builder = new NotificationCompat.Builder(video)
        .setTicker(video.getString(R.string.user_message_download_complete)).setSmallIcon(R.drawable.ic_download)
        .setContentTitle(video.getString(R.string.user_message_download_complete)).setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
    int notificationId = new Random().nextInt(500);
    NotificationManager notificationManager = (NotificationManager) video.getSystemService(NOTIFICATION_SERVICE);
    try {
      notificationManager.notify("direct_tag", notificationId, builder.build());
    } catch (Exception e) {
      
    }
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.playvideo);
    actionBarLayout = (LinearLayout) findViewById(R.id.actionbar);
    actionBarLayout.setVisibility(View.VISIBLE);
    Bundle extras = getIntent().getExtras();
    // Without extras the URL becomes "NA". An empty href calls finish, but onCreate still runs to
    // the end because finish does not return.
    if (extras != null) videoUrl = extras.getString("href"); else videoUrl = "NA";
    if (videoUrl != null) {
      if (videoUrl.length() == 0) {
        finish();
      }
    }
    setTitle("");
    // From Android M on, storage permission is asked up front: a rationale dialog appears if the
    // user declined before, otherwise the system request shows directly.
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
      int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if(permissionCheck != PackageManager.PERMISSION_GRANTED){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          new AlertDialog.Builder(this)
          .setTitle("Storage Permission")
          .setMessage("This permission is asked if you want to save a photo or a video on your device!")
          .setPositiveButton(android.R.string.yes, new PermissionRequestClickListener(this))
          .setNegativeButton(android.R.string.no, new DismissClickListener2(this))
          .setIcon(android.R.drawable.ic_dialog_alert)
          .show();
        }else{
          ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
      }
    }  
    // Preferences come from the private "ff" file, wrapped by StringPreferences.
    prefs = new StringPreferences(this, getSharedPreferences("ff", MODE_PRIVATE));
    videoView = (VideoView) findViewById(R.id.videomp4);
    try {
      MediaController mediaController = new MediaController(this);
      videoView.setMediaController(mediaController);
      videoView.setOnErrorListener(new VideoErrorListener(this));
      videoView.setOnPreparedListener(new VideoPreparedListener(this)); 
      } catch (Exception e) {
        // If the player cannot be set up, the activity closes.
        finish(); // Video cannot be opened
      }  
    if (videoUrl.contains("facebook")&&videoUrl.contains("video")) {
      String id = null;
      // Takes the first digit run in the URL: in ".../videos/10153/", the id is "10153", but a URL
      // with digits earlier in the path would yield those instead.
      Pattern p = Pattern.compile("\\d+");
      Matcher m = p.matcher(videoUrl);
      if (m.find()){
      try {
        id = m.group(0);
      } catch (Exception e) {
      }             
      }
      if (id != null) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "source");  
        new com.facebook.Request(com.facebook.Session.getActiveSession(), "/v2.2/" + id, parameters, HttpMethod.GET, new VideoRequestCallback(this)).executeAsync();  
    } else {
        openFacebookWebView();
      }
    } else {
      try {
        videoView.setVideoPath(videoUrl);
      } catch (Exception e) {
        openFacebookWebView();
      }
    }
    videoView.requestFocus();
    closeButton = (ImageButton) findViewById(R.id.imageButtonClose);
    saveButton = (ImageButton) findViewById(R.id.imageButtonSave);
    closeButton.setOnClickListener(new FinishClickListener(this));
    saveButton.setOnClickListener(new DownloadClickListener(this));
    videoView.setOnCompletionListener(new VideoCompletionListener(this));
    receiver = new DownloadCompleteReceiver4(this);
  }
  
  /**
   * Hides and dismisses the progress dialog only while the activity is not finishing. Nulling the
   * field makes repeated calls do nothing, and exceptions are swallowed.
   */
  public final void dismissProgress() {
    try {
      if( isFinishing() == false) {
        if (progressDialog != null) {
          progressDialog.hide();
          progressDialog.dismiss();
          progressDialog = null;
        }
      } 
    } catch (Exception e) {
      
    }
  }

  /**
   * A null message is ignored.
   */
  public final void showToast(String s) {
    if ( s != null) Toast.makeText(PlayVideo.this, s, Toast.LENGTH_LONG).show();
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // Playback is stopped rather than paused, so returning to the activity does not resume at the
    // same point.
    if (videoView.isPlaying()) {
      videoView.stopPlayback();  
    }
    try {
      // Mirrors the version check in onResume. Unregistering a receiver that was never registered
      // throws, and that exception is swallowed here.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
        unregisterReceiver(receiver);
      }
    } catch (Exception e) {
      
    }
    } 
  
  @Override
  public void onResume() {
    super.onResume();
    try {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
        this.registerReceiver(receiver, new IntentFilter(
          DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    } catch (Exception e) {
      
    }
  }
}
