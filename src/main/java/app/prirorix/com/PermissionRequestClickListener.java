/*
 * Whichever dialog button was pressed, asks the player activity for write access to external
 * storage with request code 123.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

 final class PermissionRequestClickListener implements DialogInterface.OnClickListener
{
	final PlayVideo video;
	
	PermissionRequestClickListener(PlayVideo playvideo)
	{
		video=playvideo;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The answer is delivered to PlayVideo's onRequestPermissionsResult carrying code 123.
		ActivityCompat.requestPermissions(video,new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },123);
       
    }
};
