/*
 * Home screen widget whose four buttons open ShareText, SharePhotoWidget, SelectAlbum and
 * FacebookWVactivity, the last one pointed at the mobile messages page. onUpdate builds the same
 * RemoteViews for every widget id it receives, and onReceive shows a toast only when a
 * CLOCK_WIDGET_UPDATE broadcast arrives.
 */
package app.prirorix.com;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.fastpro.com.R;

public class WidgetProvider extends AppWidgetProvider {
	final int layoutId = R.layout.mainclean;
	public static String CLOCK_UPDATE_ACTION = "CLOCK_WIDGET_UPDATE";
	
    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        if (CLOCK_UPDATE_ACTION.equals(intent.getAction())) {
            Toast.makeText(context, "onReceiver()", Toast.LENGTH_LONG).show();
        }
    }    
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];   
		//ShareText
        Intent defineIntent = new Intent(context, ShareText.class);
        // All four PendingIntents use request code 0, but they target different activity classes,
        // so they do not replace one another.
        PendingIntent pending = PendingIntent.getActivity(context, 0, defineIntent, 0);
        //ShareImage
        Intent defineIntent2 = new Intent(context, SharePhotoWidget.class);
        PendingIntent pending2 = PendingIntent.getActivity(context, 0, defineIntent2, 0);
        //PickImage
        Intent defineIntent3 = new Intent(context, SelectAlbum.class);
        PendingIntent pending3 = PendingIntent.getActivity(context, 0, defineIntent3, 0);
        //Messages
        Intent homeIntent = new Intent(context, FacebookWVactivity.class);
        // NEW_TASK is added because the activity is started from outside any existing task.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.putExtra("url", "https://m.facebook.com/messages");
        homeIntent.putExtra("nomargins", false);
        PendingIntent pending4 = PendingIntent.getActivity(context, 0, homeIntent, 0);
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
		views.setOnClickPendingIntent(R.id.aggiornastato, pending);
		views.setOnClickPendingIntent(R.id.aggiungifoto, pending2);
		views.setOnClickPendingIntent(R.id.aggiungifotogalleria, pending3);
		views.setOnClickPendingIntent(R.id.nuovomessaggio, pending4);
		appWidgetManager.updateAppWidget(appWidgetId, views);		
        }	}	
}
