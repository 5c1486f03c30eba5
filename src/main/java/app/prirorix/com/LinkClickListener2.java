package app.prirorix.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import app.fastpro.com.R;

final class LinkClickListener2 implements OnClickListener
{
	final PostDetailFragment fragment;
	LinkClickListener2(PostDetailFragment qs1){
		super();
		fragment = qs1;
	}

	@Override
	public void onClick(View v) {
		try
		{
			
			
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			Intent intent;
			String httpLink = fragment.getArguments().getString("link");
			
			// PostDetailFragment attaches this listener only when the link argument is longer than
			// two characters.
			if (httpLink != null) 
			{
				if (!httpLink.startsWith("http://") && !httpLink.startsWith("https://"))
					httpLink = "http://" + httpLink;
					
					StringPreferences sp = new StringPreferences(fragment.getActivity(), fragment.getActivity().getSharedPreferences("ff", Context.MODE_PRIVATE));
					// Defaults to false, so without a stored choice the link goes to the chooser.
					if(sp.getBoolean("openlinkinsideapp",false))
					{
						intent = new Intent(v.getContext(), FacebookWVactivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("url", httpLink);
						intent.putExtra("nomargins", false);
						intent.putExtra("desktop", false);
						// This cast throws if the view's context is not an Activity, and the catch
						// below then shows the no-link toast.
						Activity activity = (Activity)v.getContext();
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);	
					}
					else
					{
						browserIntent.setData(Uri.parse(httpLink));
						fragment.getActivity().startActivity(Intent.createChooser(browserIntent, fragment.getActivity().getString(R.string.openlink)));
					}
			}
			else
			{
				String nolink = fragment.getActivity().getString(R.string.nolink);
				
				Toast toast = Toast.makeText(fragment.getActivity(), nolink, Toast.LENGTH_SHORT);    		
				toast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
				if(!fragment.getActivity().isFinishing())toast.show(); 
			
			}
		}
		catch(Exception e)
		{
			String nolink = fragment.getActivity().getString(R.string.nolink);
			
			Toast toast = Toast.makeText(fragment.getActivity(), nolink, Toast.LENGTH_SHORT);    		
			toast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
			if(!fragment.getActivity().isFinishing())toast.show(); 
		}
	}
}
