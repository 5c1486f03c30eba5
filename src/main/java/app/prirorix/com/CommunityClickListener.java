/*
 * A click opens the pages address in FacebookWVactivity, in a new task, animated with an explode
 * transition on Lollipop and later and with slide animations on older systems.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

/**
 * Opens the mobile community pages in FacebookWVactivity with nomargins set to true (the side
 * menu row gives no address; this one is assumed).
 */
final class CommunityClickListener implements android.view.View.OnClickListener {

/**
 * Its host activity starts the screen and carries the transition.
 */
final FacebookMenuFragment fragment;

CommunityClickListener(FacebookMenuFragment facebookmenufragment) {
    fragment = facebookmenufragment;
}

@Override
public final void onClick(View view) {
    final Intent intent = new Intent(view.getContext(), FacebookWVactivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("url", "https://m.facebook.com/pages");
    intent.putExtra("nomargins", true);
    
	// Scene transitions exist only from API 21, so the explode exit transition is set on the
	// window before the launch that uses it.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    	fragment.getActivity().getWindow().setExitTransition(new Explode());
    	fragment.getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
    } else {
    	fragment.getActivity().startActivity(intent);
    	// This must follow startActivity to apply to that launch.
    	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    	}
}
}
