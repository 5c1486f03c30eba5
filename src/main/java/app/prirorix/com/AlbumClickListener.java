/*
 * Click handler for a menu row of FacebookMenuFragment that opens SelectAlbum from the fragment's
 * host activity. The switch to the new screen is animated one of two ways, depending on the
 * platform version.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

final class AlbumClickListener implements android.view.View.OnClickListener {

final FacebookMenuFragment fragment;

AlbumClickListener(FacebookMenuFragment facebookmenufragment)
{
    fragment = facebookmenufragment;
}

@Override
public final void onClick(View view)
{
        Intent intent = new Intent(fragment.getActivity(), SelectAlbum.class);
        
    	// Explode and scene-transition options exist only from API 21. Older devices start the
    	// activity plainly and then apply the push_left slide pair.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	fragment.getActivity().getWindow().setExitTransition(new Explode());
        	fragment.getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
        } else {
        	fragment.getActivity().startActivity(intent);
        	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        	}
}
}
