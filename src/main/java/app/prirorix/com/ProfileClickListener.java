/*
 * Opens UserExplorer on the signed-in user's own profile. It sends id, name, owned, category and
 * an optional picture as extras, and on API 21+ it morphs the menu's profile block into the new
 * screen.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

final class ProfileClickListener implements android.view.View.OnClickListener {

final FacebookMenuFragment fragment;

	ProfileClickListener(FacebookMenuFragment facebookmenufragment)
{
    fragment = facebookmenufragment;
}

@Override
public final void onClick(View view) {
		
	final Intent intent = new Intent(view.getContext(), UserExplorer.class);
	
	// Fallbacks keep the id and name extras present: a null id becomes "me" and a null name
	// becomes an empty string. The picture extra is left out when Utility.userPicture is null.
	if (Utility.currentUserId  != null) {
    intent.putExtra("userID", Utility.currentUserId);	
 	} else intent.putExtra("userID", "me");
	if (Utility.currentUserName != null) {
	intent.putExtra("userName", Utility.currentUserName);
	} else intent.putExtra("userName", "");
	 
 	intent.putExtra("owned", true).putExtra("category", "user");
 	
 	if (Utility.userPicture != null) {
    intent.putExtra("picture", Utility.userPicture);
  	}
	
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

    	fragment.getActivity().getWindow().setExitTransition(new Explode());
    	
		// Shared-element transition: profileLayout animates into the view in UserExplorer that
		// carries the transition name allprofile.
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), fragment.profileLayout, "allprofile");
		fragment.getActivity().startActivity(intent, options.toBundle());
   	  
    }else {
    	fragment.getActivity().startActivity(intent);
    	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    	}
  }
 }
