/*
 * Home-screen widget provider for the dark layout. On each update it gives every widget instance
 * four buttons that start ShareText, SharePhotoWidget, SelectAlbum and a FacebookWVactivity
 * messages page. It also shows a toast when it receives its own custom update action.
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

public class WidgetProviderDark extends AppWidgetProvider
{

/**
 * The custom broadcast action that onReceive compares against.
 */
public static String CLOCK_WIDGET_UPDATE_ACTION = "CLOCK_WIDGET_UPDATE"; final int	layoutId = R.layout.maincleandark;

@Override
public void onReceive(Context context, Intent intent){
 	// super.onReceive runs first so the standard widget broadcasts still reach onUpdate and the
 	// other callbacks; the custom action is checked after that.
 	super.onReceive(context, intent);
	final String action = intent.getAction();
	if (CLOCK_WIDGET_UPDATE_ACTION.equals(action)) {
		
		Toast.makeText(context, "onReceiver()", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
 	    for (int widgetId : appWidgetIds) {

    	// All four PendingIntents use request code 0, yet they stay distinct because their intents
    	// name different activity classes. With flags 0, an existing matching PendingIntent is
    	// returned as it is.
    	PendingIntent pendingIntenttext = PendingIntent.getActivity(context, 0,new Intent(context, ShareText.class), 0);
    	PendingIntent pendingIntentphoto = PendingIntent.getActivity(context, 0,new Intent(context, SharePhotoWidget.class), 0);
    	PendingIntent pendingIntentalbum = PendingIntent.getActivity(context, 0,new Intent(context, SelectAlbum.class), 0);
    	
    	final Intent messengerIntent = new Intent(context, FacebookWVactivity.class);
		// NEW_TASK is set because the widget starts the web-view activity from outside any
		// activity task. The url extra selects the messages page.
		messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		messengerIntent.putExtra("url", "https://m.facebook.com/messages");
		messengerIntent.putExtra("nomargins", false);
		PendingIntent pendingIntentmessenger = PendingIntent.getActivity(context, 0,messengerIntent, 0);
    	     // Get the layout for the widget and attach an on-click listener to each button.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.maincleandark);
        views.setOnClickPendingIntent(R.id.aggiornastato, pendingIntenttext);
        views.setOnClickPendingIntent(R.id.aggiungifoto, pendingIntentphoto);
        views.setOnClickPendingIntent(R.id.aggiungifotogalleria, pendingIntentalbum);
        views.setOnClickPendingIntent(R.id.nuovomessaggio, pendingIntentmessenger);
        // One RemoteViews is built and pushed for each widget id; an empty id array updates
        // nothing.
        appWidgetManager.updateAppWidget(widgetId, views);

         }
 	   }
}
