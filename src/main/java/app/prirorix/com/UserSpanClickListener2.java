/*
 * A link span placed over a tagged name in the post text; a tap opens UserExplorer for that user.
 * PostDetailFragment gives each span the tag's id and name through setUrlAndLabel, and getUrl and
 * getLabel supply them as the userID and userName extras.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.controller.LinkSpan;
import app.fastpro.com.R;

final class UserSpanClickListener2 extends LinkSpan
{
	final PostDetailFragment fragment;
	
	UserSpanClickListener2(PostDetailFragment qs1)
	{
		super();
		fragment = qs1;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
	 		Intent intent = new Intent(fragment.getActivity(), UserExplorer.class);	
	 		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userID", getUrl());
			intent.putExtra("category", "user");
			intent.putExtra("userName", getLabel());
			
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		}
		catch(Exception e)
		{
		}
	}
}
