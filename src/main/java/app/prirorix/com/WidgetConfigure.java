/*
 * Configuration step for a home screen widget that asks the user nothing. It reads the widget id
 * from the launching intent and returns RESULT_OK with that same id, which tells the host to keep
 * the widget.
 */
package app.prirorix.com;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

public class WidgetConfigure extends Activity {
	
	private int appWidgetId = 0;
	
	//Setting OK result
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        Bundle extras = getIntent().getExtras();
	        
	        if (extras != null) {
	            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
	        }
	        
	        // INVALID_APPWIDGET_ID is 0, so this matches both a missing extra and an invalid id.
	        if(appWidgetId == 0) {
	            //finish activity if there is no widget ID
	            finish();
	        }
	        
	        Intent resultValue = new Intent();
	        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	        setResult(RESULT_OK, resultValue);
	        finish();
	    }
	}
