/*
 * Opens a separate home-widgets app when it is installed, otherwise its Play Store page. It scans
 * installed packages for the exact package name and launches that app's launcher intent if found.
 * On a miss it sends an ACTION_VIEW intent for the store page, with the same version-dependent
 * transition the other menu rows use.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

import java.util.List;

final class HomeWidgetClickListener implements android.view.View.OnClickListener {

final FacebookMenuFragment fragment;

HomeWidgetClickListener(FacebookMenuFragment facebookmenufragment) {
     fragment = facebookmenufragment;
}

@Override
public final void onClick(View view) {
		
	boolean installedWallpaper = false;
    // Uses packageManager, which the fragment's onActivityCreated sets. Flag 0 returns basic
    // package info, and the name match needs nothing more.
    final List<PackageInfo> packages = fragment.packageManager.getInstalledPackages(0);

    for(int i=0; i<packages.size(); i++) {
        PackageInfo p = packages.get(i);
        
        if ("app.fast.homewidgets.com".equals(p.packageName)) {
        installedWallpaper = true;
        break;
        }
        }
    
	if (installedWallpaper) {
		 // launch the installed app
	    try {
	        Intent launchIntent = fragment.packageManager.getLaunchIntentForPackage("app.fast.homewidgets.com");
	        
	        // A package with no launch intent gives null. Throwing here sends control to the catch
	        // below, so the tap ends without opening anything.
	        if (launchIntent == null) {
	        throw new PackageManager.NameNotFoundException();
	        }
	        
	        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        fragment.startActivity(launchIntent);
	        
	    } catch (PackageManager.NameNotFoundException e) {
	    } catch (Exception e) {
	    }
	} else {
	    try {
	        // Any exception while starting the store page, such as no activity able to view it, is
	        // caught and ends the tap.
	        final Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=app.fast.homewidgets.com"));
	        
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        	fragment.getActivity().getWindow().setExitTransition(new Explode());
	        	fragment.getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
	        } else {
	        	fragment.getActivity().startActivity(intent);
	        	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	 	    	}
	    } catch (Exception e) { 
	    }    
	}

	}
}
