/*
 * Opens the UserExplorer screen for the post's author when the avatar is tapped. It passes the
 * "fromid" and "fromname" arguments as user id and name, with category "user". On API 21 and up
 * the tapped view is shared under the name "profilepic" for a scene transition; older versions use
 * the app's slide animations. Exceptions are silently ignored.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import app.fastpro.com.R;

final class UserPicClickListener2 implements OnClickListener
{
	final PostDetailFragment fragment;
	
	UserPicClickListener2(PostDetailFragment qs1) {
		super();
		fragment = qs1;
	}

	@Override
	public void onClick(View v) {
		try
		{	
			Intent intent = new Intent(fragment.getActivity(), UserExplorer.class);	
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userID", fragment.getArguments().getString("fromid"));
			intent.putExtra("category", "user");
			intent.putExtra("userName", fragment.getArguments().getString("fromname"));
			
			if(android.os.Build.VERSION.SDK_INT >= 21)
			{ 
				ActivityOptions options =  ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), v, "profilepic"); 
				fragment.getActivity().startActivity(intent, options.toBundle());
			}
			else
			{
				fragment.getActivity().startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
			}
		}
		catch(Exception e){}	
	}
}
