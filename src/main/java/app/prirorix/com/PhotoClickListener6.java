/*
 * Chooses where the photo row leads. A device without a usable camera-capture path goes to
 * SelectAlbum. A camera-capable device gets nothing on the first tap, which only sets photosbool,
 * and SharePhotoWidget on every later tap. Each launch uses the Explode scene transition on API
 * 21+ and the push_left slide pair below that.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

final class PhotoClickListener6 implements android.view.View.OnClickListener {

final FacebookMenuFragment fragment;

PhotoClickListener6(FacebookMenuFragment facebookmenufragment)
{
    fragment = facebookmenufragment;
}

@Override
public final void onClick(View v) {
    	
    	// The gallery path is taken when any one of these holds: no camera feature, no activity
    	// answering IMAGE_CAPTURE for the given query flag, SDK below 14, or a model string
    	// exactly equal to Nexus 7. For example, a camera phone on SDK 13 goes to SelectAlbum.
    	if (!fragment.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera") || fragment.getActivity().getPackageManager().queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), 0x10000).size() <= 0 || Build.VERSION.SDK_INT < 14 || Build.MODEL.equals("Nexus 7")){
    		Intent intent = new Intent(fragment.getActivity(), SelectAlbum.class);
    	    
    	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.getActivity().getWindow().setExitTransition(new Explode());
            fragment.getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
        } else {
        	fragment.getActivity().startActivity(intent);
        	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }  
    	} else
    	if (fragment.prefs.getBoolean("photosbool", false)) {
    		// This test matches the outer one, which had to be false to get here, so on this path
    		// the else branch opens SharePhotoWidget.
    		if (!fragment.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera") || fragment.getActivity().getPackageManager().queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), 0x10000).size() <= 0 || Build.VERSION.SDK_INT < 14 || Build.MODEL.equals("Nexus 7")) {
        		Intent intentsecondo = new Intent(fragment.getActivity(), SelectAlbum.class);
        	    
        	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.getActivity().getWindow().setExitTransition(new Explode());
                fragment.getActivity().startActivity(intentsecondo, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
            } else {
            	fragment.getActivity().startActivity(intentsecondo);
            	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }  
        	} else {
    		Intent intentpossibile = new Intent(fragment.getActivity(), SharePhotoWidget.class);
    		
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.getActivity().getWindow().setExitTransition(new Explode());
            fragment.getActivity().startActivity(intentpossibile, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
        } else {
        	fragment.getActivity().startActivity(intentpossibile);
        	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } }
    	} else {
    		// the first tap only records the flag
    		fragment.prefs.edit().putBoolean("photosbool", true).commit();
    	} }
}
