/*
 * Shows a photo full screen, either as a swipeable pager built from the "data" array of a JSON
 * extra or as one zoomable image loaded from a URL extra, and lets the user save the current
 * photo. onCreate reads the extras and picks the mode. The download menu item then either queues a
 * DownloadManager request into the public Downloads folder or, below API 9, starts a
 * DownloadThread. The completion receiver made in onCreate is only registered between onResume and
 * onPause. The notification helpers scale a preview of the saved image to use as the large icon.
 */
package app.prirorix.com;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.prirorix.com.adapter.PhotoPagerAdapter;
import app.fastpro.com.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import java.io.File;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageView_News extends ActionBarActivity {

	private String	photoUrl;
	String			originalUrl;
	private String	photoJson;
	Handler	handler;
	private int		loadState	= 0;
	DownloadManager downloadManager;
	long			downloadId;
	BroadcastReceiver downloadReceiver;
	private ViewPager pager;
	private PhotoPagerAdapter pagerAdapter;
	private ImageView backgroundView;
	JSONArray		photoData;
	String			localPath	= "";

	public Handler uiHandler = new NewsDownloadHandler(this);
	Context					context;
	Thread					downloadThread;
	ProgressDialog			progressDialog;
	ImageView_News			activity;
	boolean					usingAltUrl;

	/**
	 * Null bitmaps are ignored. matrix is created on first use, and while it is still the
	 * identity, null is passed in its place. Any exception from the view is swallowed.
	 */
	void updateBackground(Bitmap bitmap) {
		if (bitmap != null) {
			if (matrix == null)
				matrix = new Matrix();
			try {
				imageView.setImageBitmap(bitmap, matrix.isIdentity() ? null : matrix, -1f, -1f);
			} catch (Exception e) {
			}
		}
	}

	// Notification shown once the DownloadManager finished, scaled preview of the downloaded image as large icon
	void pasteDownloadDataToMediaStore(String uriString, boolean success) {
		try {
			Uri uri = Uri.parse(uriString);
			Bitmap largeIcon;
			// Above API 10 the platform's large-icon size is used. Older versions get a square
			// whose sides both use the compat action-bar home-button width.
			if (Build.VERSION.SDK_INT > 10)
				largeIcon = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri),
						getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
						getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
			else
				largeIcon = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri),
						getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
						getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
			// Tapping opens the system downloads list. FLAG_CANCEL_CURRENT replaces any earlier
			// pending intent that used request code 0.
			Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			long[] vibratePattern = { 0L, 50L, 100L, 100L, 50L };
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setTicker(getString(R.string.user_message_download_complete)).setSmallIcon(R.drawable.ic_download);
			builder.setLargeIcon(largeIcon);
			builder = builder.setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
			if (success) {
				builder.setContentTitle(getString(R.string.user_message_download_complete)).setContentText(getString(R.string.open_picture))
						.setTicker(getString(R.string.user_message_download_complete)).setContentIntent(pendingIntent);
			} else {
				builder.setContentTitle(getString(R.string.error_message_general)).setTicker(getString(R.string.error_message_general));
			}
			// The id is drawn from 0 to 499 under the fixed tag "direct_tag". An equal draw
			// replaces the earlier notification.
			int notificationId = new Random().nextInt(500);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId, builder.getNotification());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Notification for an image saved to localPath, opens it in the image viewer
	void pasteDownloadDataToMediaStore() {
		// Unlike the (String, boolean) form, decoding and scaling localPath happen outside the try
		// block. Only exceptions from notify are swallowed.
		Bitmap largeIcon;
		if (Build.VERSION.SDK_INT > 10)
			largeIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(localPath),
					getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
					getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
		else
			largeIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(localPath),
					getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
					getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + localPath), "image/*");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		long[] vibratePattern = { 0L, 50L, 100L, 100L, 50L };
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setTicker(getString(R.string.user_message_download_complete)).setSmallIcon(R.drawable.ic_download);
		builder.setLargeIcon(largeIcon);
		builder = builder.setContentTitle(getString(R.string.user_message_download_complete))
				.setContentText(getString(R.string.open_picture)).setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(vibratePattern);
		int notificationId = new Random().nextInt(500);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			notificationManager.notify("direct_tag", notificationId, builder.getNotification());
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the activity field, which onCreate sets. Null messages are ignored.
	 */
	public final void showToast(String message) {
		if (message != null)
			Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The dialog is nulled after dismissal, so repeated calls do nothing. It is left alone while
	 * the activity is finishing.
	 */
	public final void dismissProgress() {
		try {
			if (!isFinishing() && progressDialog != null) {
				progressDialog.hide();
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
	Matrix			matrix;
	ImageViewTouch	imageView;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview_news);
		downloadThread = null;
		progressDialog = null;
		// context and activity both refer to this instance. Helpers such as the pending intents
		// and DownloadThread use them.
		this.context = this;
		usingAltUrl = false;
		imageView = (ImageViewTouch) findViewById(R.id.image);

		imageView.setDisplayType(DisplayType.FIT_TO_SCREEN);
		handler = new Handler();
		Bundle extras = getIntent().getExtras();

		if (Build.VERSION.SDK_INT >= 14) {
			// From API 14, up navigation is turned on through the action bar reached via
			// NewsReference's news field.
			new NewsReference(ImageView_News.this).news.getActionBar().setDisplayHomeAsUpEnabled(true);
			updateActionBar();
		}
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				// The framework bool config_enableTranslucentDecor is looked up by name. An id of
				// 0 means it does not exist, and translucent navigation is set only when the value
				// is true.
				int id = getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
				if (id != 0) {
					boolean hasSoftwareKeys = getResources().getBoolean(id);

					if (hasSoftwareKeys) {
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
					}
				}
			} catch (Exception e) {

			}

		}

		activity = this;

		backgroundView = (ImageView) findViewById(R.id.background);
		// Background settings come from the private "ff" shared preferences.
		StringPreferences preferences = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		BackgroundApplier pr = new BackgroundApplier();
		pr.applyBackground(imageLoader, backgroundView, preferences);

		try {
			// With no extras, all three become empty strings instead of null. finish() does not
			// return, so the rest of onCreate still runs after it.
			photoUrl = extras != null ? extras.getString("urlPhoto") : "";
			originalUrl = extras != null ? extras.getString("urloPhoto") : "";
			photoJson = extras != null ? extras.getString("urlPhotoJSON") : "";

			if (photoUrl == null && photoJson == null) {
				finish();
			}

		} catch (Exception e) {

			finish();

		}

		String title = extras != null ? extras.getString("name") : "";

		this.setTitle(title);

		// A non-null JSON extra selects pager mode. Otherwise a single image is shown. Whichever
		// view is used gets the transition name "robot".
		if (photoJson != null) {
			try {
				// The extra must be an object holding a "data" array. A parse failure is only
				// logged, leaving the pager without an adapter.
				photoData = new JSONObject(photoJson).getJSONArray("data");
				pagerAdapter = new PhotoPagerAdapter(this, photoData);
				pager = (ViewPager) findViewById(R.id.pager);
				pager.setAdapter(pagerAdapter);
				if (Build.VERSION.SDK_INT >= 21)
					pager.setTransitionName("robot");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {

			if (Build.VERSION.SDK_INT >= 21)

				imageView.setTransitionName("robot");

			// The task is built in every case but executed only below API 11. From API 11,
			// imageLoader delivers the image to NewsImageLoadingListener instead.
			BitmapDownloadTask2 task = new BitmapDownloadTask2(ImageView_News.this);
			if (Build.VERSION.SDK_INT >= 11)
				imageLoader.loadImage(photoUrl, new NewsImageLoadingListener(ImageView_News.this));
			else
				task.execute(photoUrl);

		}
		// Created here but registered only in onResume.
		downloadReceiver = new DownloadCompleteReceiver3(this);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		// The plain menu is used when fontStyle is 1 or below API 14. Otherwise the white variant
		// is inflated.
		if (fontStyle == 1 || Build.VERSION.SDK_INT < 14) {
			menuInflater.inflate(R.menu.gallerynews, menu);

		} else {
			menuInflater.inflate(R.menu.gallerynews_white, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		backgroundView = null;
		imageView = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				// A custom exit animation replaces the default one.
				overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
				break;

			case R.id.menu_download:

				// DownloadManager is used from API 9. Older versions fall back to DownloadThread
				// below.
				if (Build.VERSION.SDK_INT >= 9) {

					try {
						String photoUrl;

						if (photoJson != null) {

							// In pager mode the adapter supplies the URL for the index that
							// pager.getCurrentItem() returns.
							photoUrl = pagerAdapter.getPhotoUrl(pager.getCurrentItem());

						} else {

							// When usingAltUrl is set, originalUrl is saved instead of photoUrl.
							// onCreate sets it to false.
							photoUrl = !usingAltUrl ? this.photoUrl : originalUrl;

						}

						// Up to API 11, every occurrence of "https" in the URL is replaced,
						// including any inside the path.
						if (Build.VERSION.SDK_INT <= 11)
							photoUrl = photoUrl.replace("https", "http");

						File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

						path.mkdirs();

						// The name is "fastphoto" plus the current millisecond time plus an
						// extension. For example, a time of 12345 gives fastphoto12345.jpg.
						StringBuilder sb = new StringBuilder();
						sb.append("fastphoto");
						sb.append(Long.valueOf(System.currentTimeMillis()).toString());
						File file;
						// ".png" is chosen whenever "png" appears anywhere in the URL, not only at
						// its end. Every other URL gets ".jpg".
						int m = Integer.valueOf(photoUrl.lastIndexOf("png"));
						if (m >= 0)
							sb.append(".png");
						else {
							sb.append(".jpg");
						}

						file = new File(path, sb.toString());

						Uri fileUri = Uri.fromFile(file);

						downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
						Request req = new Request(Uri.parse(photoUrl));
						req.setDestinationUri(fileUri);
						// The returned id is stored in downloadId. Any exception from this block
						// is reported to the user with a general error message.
						downloadId = downloadManager.enqueue(req);

					} catch (Exception ex) {
						showToast(getString(R.string.error_message_general));
					}

				} else {

					try {
						String photoUrl;

						if (photoJson != null) {

							photoUrl = pagerAdapter.getPhotoUrl(pager.getCurrentItem());

						} else {

							photoUrl = this.photoUrl;

						}

						// This path ignores usingAltUrl and always takes photoUrl in single-image
						// mode.
						downloadThread = new DownloadThread(activity, photoUrl);

						downloadThread.start();

					} catch (Exception ex) {
						showToast(getString(R.string.error_message_general));
					}

				}
				break;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The SDK check mirrors onResume. Exceptions, such as from a receiver that was never
			// registered, are swallowed.
			if (Build.VERSION.SDK_INT > 9)
				unregisterReceiver(downloadReceiver);
		} catch (Exception ex) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (Build.VERSION.SDK_INT > 9)
				registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} catch (Exception ex) {

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean isFocused) {
		super.onWindowFocusChanged(isFocused);

	}
}
