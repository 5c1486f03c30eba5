/*
 * Opens the mobile search page in FacebookWVactivity from the menu's search row, with nomargins
 * false.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

final class SearchClickListener implements android.view.View.OnClickListener {

final FacebookMenuFragment fragment;

	SearchClickListener(FacebookMenuFragment facebookmenufragment)
{
    fragment = facebookmenufragment;
}

@Override
public final void onClick(View view)
{
   final Intent intent = new Intent(view.getContext(), FacebookWVactivity.class);
    	// The NEW_TASK flag and the url and nomargins extras follow the same form as the other
    	// web-page rows; only the url and the nomargins value differ.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.putExtra("url", "https://m.facebook.com/search/?refid=8");
    	intent.putExtra("nomargins", false);
	 	
	    // API 21+ sets Explode as the exit transition before the scene-transition start; earlier
	    // versions slide with push_left.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	fragment.getActivity().getWindow().setExitTransition(new Explode());
	    	fragment.getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
	  
	    } else {
	    	fragment.getActivity().startActivity(intent);
	    	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    	}
	    }
}
