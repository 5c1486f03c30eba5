/*
 * Returns the result a launcher expects when creating a shortcut: a launch intent for ShareText,
 * the label and icon, sent back as RESULT_OK before finishing at once.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.os.Bundle;

import app.fastpro.com.R;

public class ShortcutShareText extends Activity {

	
	public void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);			 				
		 ShortcutIconResource icon;
		 icon = ShortcutIconResource.fromContext(this,R.drawable.iconsharetext);
		 Intent intent = new Intent();
         Intent launchIntent = new Intent(this, ShareText.class);
         intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
         intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.ffwrite)); 
         intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
         // The launcher reads the shortcut intent, name and icon from these extras.
         setResult(RESULT_OK, intent);
         finish();
	}
	

	
}
