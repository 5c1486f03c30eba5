/*
 * Completes a custom notification once its avatar image finishes loading. On success the bitmap is
 * placed in the avatar slot of the RemoteViews; on failure the views are used as they are. In both
 * cases notification 534345 is cancelled and then posted again with those views as its content.
 */
package app.prirorix.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class NotificationImageListener extends SimpleImageLoadingListener {
	
	final Hackbook activity;
	private final RemoteViews views;
	private final Notification notification;

	NotificationImageListener(Hackbook me, RemoteViews remoteViews, Notification not) {
		this.activity = me;
		this.views = remoteViews;
		this.notification = not;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		NotificationManager notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(534345);
		views.setImageViewBitmap(R.id.avatar, loadedImage);
		notification.contentView = views;
		notificationManager.notify(534345, notification);

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		NotificationManager notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(534345);
		// No bitmap is available here, so the avatar keeps whatever the layout already shows.
		notification.contentView = views;
		notificationManager.notify(534345, notification);

	}

}
